/*
 * Fetches the published history on the IO dispatcher and stores it in listState. On failure it
 * writes a message to messageState instead. Either way, it clears loadingState last.
 */
package app.create.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the published post history and turns connection errors into a readable message.
 */
class ConnectionErrorMapper(
    private val listState: MutableState<List<HistoryItem>>,
    private val messageState: MutableState<String>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun load() {
        try {
            val posts = withContext(Dispatchers.IO) {
                HistorySuspendFetch()()
            }
            // The fetch result is assigned as is, so it must already be a List of HistoryItem.
            listState.value = posts
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception with no message uses the studio text directly. That text skips the
            // keyword test below and is shown unchanged.
            val msg = e.message ?: "Can't reach your studio. Check that your PC is on and connected."
            // Connection failures get one readable message; other errors keep their own text.
            val userMessage = if (
                msg.contains("Connection refused", ignoreCase = true) ||
                msg.contains("timeout", ignoreCase = true) ||
                msg.contains("unreachable", ignoreCase = true) ||
                msg.contains("failed to connect", ignoreCase = true)
            ) {
                "Can't reach your studio. Check that your PC is on and connected."
            } else {
                // The keyword test ignores case, so "Failed to connect to host" matches, but text
                // such as "HTTP 500" is shown as it came.
                msg
            }
            messageState.value = userMessage
        } finally {
            // This runs on both paths, so the spinner never stays on.
            loadingState.value = false
        }
    }
}
