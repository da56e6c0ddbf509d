/*
 * A command-style Robolectric run that brings the app up for inspection. A rule ordered before the
 * Compose rule starts a StudioServer unless start.base names a URL, then seeds the preferences, so
 * MainActivity finds them when the Compose rule launches it. The single test waits for the
 * connection card to settle, prints every text and editable text in the unmerged tree, and saves a
 * PNG of the root; native graphics mode is what lets captureToImage draw real pixels.
 */
package com.studio.social

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import studio.StudioServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (not part of the test run): mvn -B -q test -Dtest=StartApp
 * Starts the studio stand-in on 127.0.0.1 (or uses -Dstart.base=URL), stores the app's settings
 * pointing at it with the app lock off, launches MainActivity, waits for the connection card,
 * prints the text on screen and writes target/start.png (or -Dstart.png=FILE).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    /**
     * Set only when this run started the server, so after() leaves a server given by start.base
     * alone.
     */
    private var studio: StudioServer? = null

    /**
     * Order 0 runs before the order 1 Compose rule, so the preferences exist before MainActivity
     * starts.
     */
    @get:Rule(order = 0) val before = object : ExternalResource() {
        override fun before() {
            // An optional property swaps the device qualifiers for this run.
            System.getProperty("start.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
            val token = System.getProperty("start.token", "studio-token")
            val base = System.getProperty("start.base")
                ?: StudioServer(0, token, System.getProperty("start.accounts", "YouTube:@studio,X:@studio")).also { studio = it }.url()
            seedPrefs(base, token)
        }

        override fun after() {
            studio?.stop()
        }
    }

    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // Waits up to 40 seconds for any of the card's three settled states: connected, no
        // platforms, or offline.
        compose.waitUntil(40_000) {
            listOf("Connected: ", "No connected platforms", "Offline").any {
                compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        }
        println("---- text on screen ----")
        // An empty substring matches every node with text; the unmerged tree keeps each child's
        // text apart, editable text prints before plain text, and empty strings are skipped.
        compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().forEach {
            (listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText)) +
                it.config.getOrNull(SemanticsProperties.Text).orEmpty()).filter { t -> t.isNotEmpty() }.forEach(::println)
        }
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        // Creates the folder so the default target path can be written.
        png.parentFile.mkdirs()
        png.outputStream().use {
            // The quality argument has no effect for lossless PNG.
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("---- screenshot: $png ----")
    }
}
