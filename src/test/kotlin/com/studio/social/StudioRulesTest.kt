/*
 * Tests, without the UI, the rules the connection code rests on: HealthCheck's message for each
 * kind of server answer, retryWithBackoff's attempt count and error wrapping, checkFileSize's 100
 * MB boundary, and how HistoryLoader and ConnectionErrorMapper report failures through Compose
 * state. Besides one StudioServer, tests start JDK HttpServers that give one fixed status and
 * body, and @After stops them all. HistoryLoader and ConnectionErrorMapper take the URL and token
 * from StudioConnection, so those tests set both first.
 */
package com.studio.social

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.create.ui.ConnectionErrorMapper
import app.create.ui.HealthCheck
import app.create.ui.HistoryItem
import app.create.ui.HistoryLoader
import app.create.ui.Screen
import app.create.ui.StudioConnection
import android.content.Context
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import studio.StudioServer
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on: the health check's answers, retries, the size limit, error messages. */
@RunWith(RobolectricTestRunner::class)
class StudioRulesTest {
    private val studio = StudioServer(0, "tok", "YouTube:@studio")
    private val others = mutableListOf<HttpServer>()

    @After fun stop() {
        studio.stop()
        others.forEach { it.stop(0) }
    }

    /** A server that answers every request with this status and body. */
    private fun answering(status: Int, body: String): String {
        // Port 0 on the loopback address lets the system pick a free port, read back below for the
        // URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer there is no body, as for an empty string.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        others += server
        return "http://127.0.0.1:${server.address.port}"
    }

    /**
     * runBlocking waits for the check so each assertion gets its pair directly.
     */
    private fun health(url: String, token: String = "tok") = runBlocking { HealthCheck(url, token).check() }

    @Test fun healthCheckAnswers() {
        assertEquals(true to "Online (healthy, upload limit 100 MB)", health(studio.url()))
        // An empty JSON object still counts as healthy with the 100 MB limit, so those apply when
        // the fields are absent.
        assertEquals(true to "Online (healthy, upload limit 100 MB)", health(answering(200, "{}")))
        assertEquals(true to "Online (busy, upload limit 20 MB)", health(answering(200, """{"status":"busy","max_upload_mb":20}""")))
        assertEquals(false to "Authentication failed: Invalid API token.", health(studio.url(), "wrong"))
        // A path prefix that is not served gives the message naming the health path.
        assertEquals(false to "Server reached, but /api/mobile/health was not found (Check URL path).", health(studio.url() + "/studio"))
        assertEquals(false to "Server returned HTTP status 503.", health(answering(503, "down")))
        // A 200 answer whose body is not JSON still counts as failure.
        assertFalse(health(answering(200, "<html>")).first)
        // The server is started and at once stopped, leaving a URL whose port no longer answers.
        val stopped = answering(200, "{}").also { others.removeAt(others.lastIndex).stop(0) }
        assertEquals(false to "Can't reach your studio. Check that your PC is on and connected.", health(stopped))
        // A URL of only spaces and a slash counts as not configured, as does a token of one space.
        assertEquals(false to "Studio server URL is not configured.", health(" / "))
        assertEquals(false to "Mobile API token is not configured.", health(studio.url(), " "))
    }

    /**
     * runTest runs in virtual time, so any delay between attempts costs no real time.
     */
    @Test fun retryWithBackoffMakesThreeAttemptsAtNetworkFailuresOnly() = runTest {
        var calls = 0
        // Three IOExceptions mean three calls, then a failure with the reachability message and
        // the IOException as its cause.
        val failure = runCatching { StudioConnection.retryWithBackoff<Unit> { calls++; throw IOException("down") } }.exceptionOrNull()
        assertEquals(3, calls)
        assertEquals("Can't reach your studio. Check that your PC is on and connected.", failure?.message)
        assertEquals("down", failure?.cause?.message)
        calls = 0
        // Two failures and a success on the third call return the value.
        assertEquals("ok", StudioConnection.retryWithBackoff { if (++calls < 3) throw IOException("down") else "ok" })
        calls = 0
        // error throws IllegalStateException, not an IOException, so there is a single call and no
        // retry.
        runCatching { StudioConnection.retryWithBackoff<Unit> { calls++; error("rejected") } }
        assertEquals(1, calls)
    }

    @Test fun checkFileSizeAllowsExactly100MB() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each size gets its own cache file, sized without writing content.
        fun check(size: Long) = File(context.cacheDir, "media$size").let { file ->
            RandomAccessFile(file, "rw").use { it.setLength(size) }
            StudioConnection.checkFileSize(context, Uri.fromFile(file))
        }
        // 104857600 bytes passes, one byte more fails, and 200 MB gives the full message with its
        // size.
        assertEquals(true to "OK", check(100L * 1024 * 1024))
        assertEquals(false, check(100L * 1024 * 1024 + 1).first)
        assertEquals(
            "File is too large (200 MB). The server/tunnel limit is 100 MB. Please compress or trim your video.",
            check(200L * 1024 * 1024).second
        )
    }

    @Test fun historyLoaderShowsTheOfflineScreenWhenTheFetchFails() {
        val screen = mutableStateOf(Screen.Main)
        val loading = mutableStateOf(true)
        // This server answers {} to every request, which HistoryLoader treats as a failed fetch.
        StudioConnection.baseUrl = answering(200, "{}")
        StudioConnection.apiToken = "tok"
        runBlocking { HistoryLoader(screen, loading, mutableStateOf(emptyList())).load() }
        // The screen moves from Main to Offline and loading ends.
        assertEquals(Screen.Offline, screen.value)
        assertFalse(loading.value)
    }

    @Test fun connectionErrorMapperKeepsServerMessagesAndRewordsNetworkFailures() {
        val list = mutableStateOf<List<HistoryItem>>(emptyList())
        val message = mutableStateOf("")
        val loading = mutableStateOf(true)
        fun load(base: String, token: String) {
            StudioConnection.baseUrl = base
            StudioConnection.apiToken = token
            runBlocking { ConnectionErrorMapper(list, message, loading).load() }
        }
        // A wrong token keeps the server's own message, and loading ends.
        load(studio.url(), "wrong")
        assertEquals("missing or wrong bearer token", message.value)
        assertFalse(loading.value)
        // The URL is read before the stop, so the load hits a closed port and gets the reworded
        // network message.
        load(studio.url().also { studio.stop() }, "tok")
        assertEquals("Can't reach your studio. Check that your PC is on and connected.", message.value)
    }
}
