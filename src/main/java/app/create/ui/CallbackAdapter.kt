/*
 * Routes one callback signature to different actions chosen by variant. Variants 0 and 1 store a
 * Boolean result in target and clear the extra flag. Every other variant removes the extra
 * Runnable through target.
 */
package app.create.ui

import androidx.compose.runtime.MutableState

class CallbackAdapter(
    private val variant: Int,
    private val target: Any,
    private val extra: Any,
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (this.variant) {
            0, 1 -> {
                // The cast throws if the argument is null or not a Boolean, so callers must match
                // the argument to the variant.
                val done = it as Boolean
                (this.target as MutableState<Boolean>).value = done
                updateState(this.extra as MutableState<Boolean>, false)
            }

            else -> {
                (this.target as X0.d_2).f.removeCallbacks(this.extra as Runnable)
            }
        }
    }
}
