/*
 * Wraps a screen choice as a ComposableAction so that the screen can be drawn later through
 * Render.
 */
package app.create.ui

import androidx.compose.runtime.Composable

/** Recomposes one of three screens, chosen by [kind], with the same callback. */
private class ComposableRestartAction(
    private val changingMask: Int,
    private val kind: Int,
    private val onComplete: () -> Unit,
) : ComposableAction {
    @Composable
    override fun Render() {
        // Any kind other than 0 or 1, negatives included, draws UnconfiguredScreen.
        when (kind) {
            0 -> CreateScreen(onComplete)
            1 -> LockedScreen(onComplete)
            else -> UnconfiguredScreen(onComplete)
        }
    }
}
