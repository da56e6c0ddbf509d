/*
 * Checks one studio address by sending an authorized GET to its mobile health endpoint and
 * returning a success flag with a message. Missing arguments fall back to the shared
 * StudioConnection values. Every outcome, including exceptions, becomes a Pair instead of a throw,
 * so callers only read the flag and text.
 */
package app.create.ui

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Calls the studio server's health endpoint with the configured URL and token
 * and reports whether it is online.
 */
class HealthCheck(
    private val url: String?,
    private val token: String?
) {
    suspend fun check(): Pair<Boolean, String> {
        val safeUrl = (url ?: StudioConnection.baseUrl).trim().trimEnd('/')
        val safeToken = (token ?: StudioConnection.apiToken).trim()
        
        // Blank settings are rejected before any network work.
        if (safeUrl.isBlank()) {
            return Pair(false, "Studio server URL is not configured.")
        }
        if (safeToken.isBlank()) {
            return Pair(false, "Mobile API token is not configured.")
        }
        
        var connection: HttpURLConnection? = null
        try {
            val healthEndpoint = "$safeUrl/api/mobile/health"
            val url = URL(healthEndpoint)
            connection = url.openConnection() as HttpURLConnection
            connection.apply {
                // Both limits are 15000 ms, so a dead host fails within about 15 seconds per
                // phase.
                connectTimeout = 15000
                readTimeout = 15000
                setRequestProperty("Authorization", "Bearer $safeToken")
            }
            
            // Reading responseCode is what sends the request.
            val statusCode = connection.responseCode
            val stream = if (statusCode in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            
            // The error stream can be null, and orEmpty then gives an empty body.
            val responseBody = stream?.bufferedReader()?.readText().orEmpty()
            
            // Only exactly 200 counts as online; any other 2xx status falls through to the generic
            // status message.
            if (statusCode == 200) {
                // A body that is not JSON throws here. The general Exception catch then returns
                // that error's message.
                val jsonObj = JSONObject(responseBody)
                // Missing keys fall back to healthy and 100 MB.
                val status = jsonObj.optString("status", "healthy")
                val maxUpload = jsonObj.optInt("max_upload_mb", 100)
                return Pair(
                    true,
                    "Online ($status, upload limit $maxUpload MB)"
                )
            }
            
            val detailedError = when (statusCode) {
                401 -> "Authentication failed: Invalid API token."
                404 -> "Server reached, but /api/mobile/health was not found (Check URL path)."
                else -> "Server returned HTTP status $statusCode."
            }
            
            return Pair(false, detailedError)
        } catch (e: IOException) {
            return Pair(
                false,
                "Can't reach your studio. Check that your PC is on and connected."
            )
        } catch (e: Exception) {
            return Pair(
                false,
                e.message ?: "Can't reach your studio. Check that your PC is on and connected."
            )
        } finally {
            // The connection is released on every return path.
            connection?.disconnect()
        }
    }
}

/** The health check's message for Settings' Test Connection, run off the main thread. */
suspend fun checkConnection(url: String, token: String): String =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { HealthCheck(url, token).check().second }
