/*
 * Click handler: it sets loading, clears the old status, and then launches PublishTestCoroutine in
 * the given scope. The coroutine shares these same state holders and later writes the result and
 * clears loading, so the old message is already gone while the new attempt runs.
 */
package app.create.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PublishClickAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    private val context: Context,
    private val text: MutableState<String>,
    private val platforms: MutableState<Set<String>>,
    private val postType: MutableState<String>,
    private val mediaUri: MutableState<Uri?>,
    private val dryRun: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        statusMessage.value = null
        scope.launch {
            PublishTestCoroutine(
                context, text, platforms, postType,
                mediaUri, dryRun, statusMessage, loading,
            ).run()
        }
    }
}
