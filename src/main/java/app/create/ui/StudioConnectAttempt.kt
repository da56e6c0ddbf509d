/*
 * Runs one publish to the studio server. It first requires a configured URL and token, then
 * rejects files over the size limit. The publish runs under StudioConnection's retry loop, and a
 * final network failure becomes a readable message.
 */
package app.create.ui

import android.content.Context
import android.net.Uri
import java.io.IOException

suspend fun StudioConnectAttempt(uri: Uri?, context: Context, text: String, postType: String, platforms: List<String>, dryRun: Boolean): String {
    // The blank checks read StudioConnection's fields, which PublishToStudio sends to; the
    // parameters carry the post itself. Each failure throws IllegalStateException with the given
    // message.
    check(StudioConnection.baseUrl.isNotBlank()) { "Studio server URL is not configured." }
    check(StudioConnection.apiToken.isNotBlank()) { "Mobile API token is not configured." }
    // A null uri skips the size check, and the publish still runs.
    if (uri != null) {
        val sizeCheck = StudioConnection.checkFileSize(context, uri)
        if (!sizeCheck.first) { throw IllegalStateException(sizeCheck.second) }
    }
    try {
        return StudioConnection.retryWithBackoff { PublishToStudio(context, text, postType, uri, platforms, dryRun) }
    } catch (e: IOException) {
        // The original exception is kept as the cause.
        throw java.io.IOException("Can't reach your studio. Check that your PC is on and connected.", e)
    }
}
