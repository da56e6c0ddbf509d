/*
 * Reads the form's inputs, sends them through StudioConnection.submitPost on the IO dispatcher,
 * and writes the outcome to statusMessage. Every exception becomes a "Failed:" message, and
 * loading is cleared after both paths.
 */
package app.create.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine body of the create screen's publish/test button. */
class PublishTestCoroutine(
    private val context: Context,
    private val text: MutableState<String>,
    private val platforms: MutableState<Set<String>>,
    private val postType: MutableState<String>,
    private val mediaUri: MutableState<Uri?>,
    private val dryRun: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            // All values are read before the dispatcher switch, so the IO block never touches
            // Compose state. The post type is sent in lowercase.
            val textValue = text.value
            val platformList = platforms.value.toList()
            val postTypeValue = postType.value.lowercase()
            val uri = mediaUri.value
            val isDryRun = dryRun.value
            val result = withContext(Dispatchers.IO) {
                StudioConnection.submitPost(
                    context, textValue, platformList,
                    postTypeValue,
                    uri, isDryRun
                )
            }
            statusMessage.value = "Done: $result"
        } catch (e: Exception) {
            val msg = e.message ?: "Can't reach your studio. Check that your PC is on and connected."
            // A message containing any of the four phrases, ignoring case, gets one fixed hint.
            // For example, "Connection refused" produces that hint, while "HTTP 500" produces
            // "Failed: HTTP 500". A null message falls back to the same hint text.
            statusMessage.value = if (msg.contains("Connection refused", ignoreCase = true) ||
                msg.contains("timeout", ignoreCase = true) ||
                msg.contains("unreachable", ignoreCase = true) ||
                msg.contains("failed to connect", ignoreCase = true)) {
                "Failed: Can't reach your studio. Check that your PC is on and connected."
            } else {
                "Failed: $msg"
            }
        }
        loading.value = false
    }
}
