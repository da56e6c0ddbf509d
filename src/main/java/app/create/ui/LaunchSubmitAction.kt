/*
 * Turns a coroutine launch into a no-argument callback. Each call starts a coroutine in the given
 * scope that runs HistoryLoader with the shared data, loading and error states.
 */
package app.create.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSubmitAction(
    private val scope: CoroutineScope,
    private val dataState: MutableState<Screen>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<List<HistoryItem>>,
) : () -> Unit {
    override fun invoke() {
        // Each call launches a new coroutine and does not cancel earlier ones, so repeated calls
        // run concurrently.
        scope.launch {
            HistoryLoader(dataState, loadingState, errorState).load()
        }
    }
}
