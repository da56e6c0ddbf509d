/*
 * Reads the studio's published posts (GET /api/mobile/history, newest first) off the main thread,
 * and holds the authorized GET that the connection card shares. A status other than 2xx becomes
 * an exception carrying the server's own error text.
 */
package app.create.ui

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class HistorySuspendFetch {
    suspend operator fun invoke(): List<HistoryItem> = withContext(Dispatchers.IO) {
        val posts = JSONArray(studioGet("/api/mobile/history"))
        List(posts.length()) { i ->
            val post = posts.getJSONObject(i)
            HistoryItem(
                post.optString("platform"),
                post.optString("profile"),
                post.optString("text"),
                post.optString("status"),
                post.optString("time")
            )
        }
    }
}

/** Blocking GET of an API path on StudioConnection's server, with its bearer token. */
fun studioGet(path: String): String {
    val connection = URL(StudioConnection.baseUrl + path).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        connection.setRequestProperty("Authorization", "Bearer ${StudioConnection.apiToken}")
        val statusCode = connection.responseCode
        if (statusCode !in 200..299) throw IllegalStateException(studioError(statusCode, connection.errorStream))
        return connection.inputStream.bufferedReader().readText()
    } finally {
        connection.disconnect()
    }
}

/** The {"error": "..."} text of a failed reply, or the bare status when the body has none. */
fun studioError(statusCode: Int, body: InputStream?): String {
    val text = body?.bufferedReader()?.readText().orEmpty()
    val message = try { JSONObject(text).optString("error") } catch (e: Exception) { "" }
    return message.ifBlank { "Server returned HTTP status $statusCode." }
}
