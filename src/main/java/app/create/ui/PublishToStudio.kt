/*
 * Sends one post to the studio as a multipart POST /api/mobile/publish with StudioConnection's
 * bearer token, streaming any media from the content resolver with its MIME type. It blocks, so
 * it runs on the IO dispatcher. A network failure stays an IOException, which
 * StudioConnection.retryWithBackoff retries; an HTTP error status becomes an IllegalStateException
 * with the server's message, which is not retried.
 */
package app.create.ui

import android.content.Context
import android.net.Uri
import java.net.HttpRetryException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

fun PublishToStudio(context: Context, text: String, postType: String, uri: Uri?, platforms: List<String>, dryRun: Boolean): String {
    val boundary = "SocialStudio" + System.nanoTime()
    val connection = URL(StudioConnection.baseUrl + "/api/mobile/publish").openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 15000
        connection.readTimeout = 120000
        connection.setChunkedStreamingMode(64 * 1024)
        connection.setRequestProperty("Authorization", "Bearer ${StudioConnection.apiToken}")
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        connection.outputStream.use { out ->
            fun part(headers: String) = out.write("--$boundary\r\n$headers\r\n\r\n".toByteArray())
            fun field(name: String, value: String) {
                part("Content-Disposition: form-data; name=\"$name\"")
                out.write("$value\r\n".toByteArray())
            }
            field("text", text)
            field("post_type", postType.lowercase())
            field("platforms", platforms.joinToString(","))
            field("dry_run", dryRun.toString())
            if (uri != null) {
                val type = context.contentResolver.getType(uri) ?: "application/octet-stream"
                part("Content-Disposition: form-data; name=\"media\"; filename=\"${uri.lastPathSegment ?: "media"}\"\r\nContent-Type: $type")
                context.contentResolver.openInputStream(uri)!!.use { it.copyTo(out) }
                out.write("\r\n".toByteArray())
            }
            out.write("--$boundary--\r\n".toByteArray())
        }
        // The JDK's connection answers a 401 to a streamed body with HttpRetryException, not a code.
        val statusCode = try { connection.responseCode } catch (e: HttpRetryException) { e.responseCode() }
        if (statusCode !in 200..299) throw IllegalStateException(studioError(statusCode, connection.errorStream))
        val reply = JSONObject(connection.inputStream.bufferedReader().readText())
        return "${reply.optString("status")} (job ${reply.optString("job_id")})"
    } finally {
        connection.disconnect()
    }
}
