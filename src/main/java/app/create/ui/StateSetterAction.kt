/*
 * Writes into the given state when called: true for mode 0, and HomeTab.History for any other
 * mode.
 */
package app.create.ui

import androidx.compose.runtime.MutableState

class StateSetterAction(
    private val state: MutableState<Any?>,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> state.value = true
            else -> state.value = HomeTab.History
        }
    }
}
