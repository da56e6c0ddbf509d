/*
 * Runs HealthCheck for the current URL on the IO dispatcher, then publishes the result and ends
 * the loading state.
 */
package app.create.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveHostCoroutine(
    private val urlState: MutableState<String>,
    private val tokenState: MutableState<String>,
    private val messageState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        // Both values are read before the dispatcher switch, so the check uses a snapshot even if
        // the fields change meanwhile.
        val url = urlState.value
        val token = tokenState.value
        val result = withContext(Dispatchers.IO) {
            HealthCheck(url, token).check()
        }
        // Only the second component of the result is kept, and loading is cleared after it is
        // stored.
        messageState.value = result.second
        loadingState.value = false
    }
}
