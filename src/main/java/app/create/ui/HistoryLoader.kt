/*
 * Drives the history screen through its states: it marks loading, asks StudioConnector for a
 * reachable studio, then shows either the offline screen or the main screen and fetches posts into
 * historyState. Both network calls run on the IO dispatcher, and the three states are shared with
 * the UI that reads them.
 */
package app.create.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Connects to the studio, then loads the published post history.
 */
class HistoryLoader(
    private val screenState: MutableState<Screen>,
    private val loadingState: MutableState<Boolean>,
    private val historyState: MutableState<List<HistoryItem>>
) {
    suspend fun load() {
        // Show the connecting screen while a reachable studio address is looked for.
        screenState.value = Screen.Connecting
        loadingState.value = true
        
        val result = withContext(Dispatchers.IO) {
            StudioConnector()()
        }
        
        // Only the success flag matters here; the connector's message is dropped.
        if (!result.first) {
            // Studio unreachable: switch to the offline screen.
            screenState.value = Screen.Offline
            // This path returns before the try block, so it clears the loading flag itself.
            loadingState.value = false
            return
        }
        
        screenState.value = Screen.Main
        
        try {
            // Fetch the history off the main thread.
            val posts = withContext(Dispatchers.IO) {
                HistorySuspendFetch()()
            }
            historyState.value = posts.toList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed fetch leaves the current history unchanged and shows the offline screen.
            screenState.value = Screen.Offline
        } finally {
            // This runs after success or failure, so loading always ends.
            loadingState.value = false
        }
    }
}
