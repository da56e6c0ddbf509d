/*
 * Holds the studio connection settings as process-wide mutable fields, written by the settings
 * loader and read by the connect attempt. It also provides two helpers used around publishing: a
 * retry loop for IOException failures and a pre-upload size check against 100 MB, and the publish
 * entry point that runs StudioConnectAttempt off the main thread.
 */
package app.create.ui

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object StudioConnection {
    var baseUrl = ""
    var apiToken = ""
    var secureFlag = true
    var appLockEnabled = true
    var userConfigured = false

    suspend fun submitPost(context: android.content.Context, text: String, platforms: List<String>, postType: String, uri: Uri?, dryRun: Boolean): String =
        withContext(Dispatchers.IO) { StudioConnectAttempt(uri, context, text, postType, platforms, dryRun) }

    // Up to three attempts, waiting one and then two seconds between them.
    suspend fun <T> retryWithBackoff(action: () -> T): T {
        var lastErr: java.io.IOException? = null
        for (attempt in 0..2) {
            try {
                return action()
            } catch (e: java.io.IOException) {
                lastErr = e
                // There is no wait after the third failure. Attempt 0 waits 1000 ms and attempt 1
                // waits 2000 ms.
                if (attempt < 2) {
                    delay((attempt + 1) * 1000L)
                }
            }
        }
        // This is reached only after all three attempts threw. The last error is kept as the
        // cause.
        throw java.io.IOException("Can't reach your studio. Check that your PC is on and connected.", lastErr)
    }

    fun checkFileSize(ctx: android.content.Context, media: Uri): Pair<Boolean, String> {
        var len = 0L
        try {
            // If the descriptor is null or opening it throws, len stays 0 and the file passes the
            // check.
            ctx.contentResolver.openFileDescriptor(media, "r")?.use { len = it.statSize }
        } catch (_: Exception) {}
        // For example, a 150 MB file has statSize 157286400, which is over 104857600. The message
        // reports 157286400 / 1048576 = 150 MB, and integer division truncates any remainder.
        return if (len > 100L * 1024 * 1024) {
            Pair(false, "File is too large (${len / (1024 * 1024)} MB). The server/tunnel limit is 100 MB. Please compress or trim your video.")
        } else {
            Pair(true, "OK")
        }
    }
}
