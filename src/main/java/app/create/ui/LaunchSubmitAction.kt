/*
 * Turns a coroutine launch into a no-argument callback. Each call starts a coroutine in the given
 * scope that runs HistoryLoader with the shared screen, loading and history states.
 */
package app.create.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSubmitAction(
    private val scope: CoroutineScope,
    private val screenState: MutableState<Screen>,
    private val loadingState: MutableState<Boolean>,
    private val historyState: MutableState<List<HistoryItem>>,
) : () -> Unit {
    override fun invoke() {
        // Each call launches a new coroutine and does not cancel earlier ones, so repeated calls
        // run concurrently.
        scope.launch {
            HistoryLoader(screenState, loadingState, historyState).load()
        }
    }
}
