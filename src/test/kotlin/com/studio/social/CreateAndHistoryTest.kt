/*
 * Exercises the Create screen and History against the StudioServer from StudioAppTest: the
 * connection card and its refresh, attaching media through the system picker with its size check,
 * when Publish is enabled, what a dry run and a real publish send, how server errors show, and
 * History's refresh once the server is back. Media comes from temporary files of a chosen length,
 * handed to the activity as the picker's result. Sent forms and history are read back from the
 * server, so assertions check what arrived rather than only the screen.
 */
package com.studio.social

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import studio.StudioServer

/** The Create screen and History, publishing to the studio stand-in. */
class CreateAndHistoryTest : StudioAppTest() {
    /** Taps the attach chip and answers the system picker with this file. */
    private fun pick(scenario: ActivityScenario<MainActivity>, file: File) {
        compose.onNodeWithText("Attach photo / video").performClick()
        scenario.onActivity {
            // The chip starts the picker for a result; the shadow takes that request and answers
            // it with the file's URI as if the user chose it.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    private fun file(name: String, size: Long) = File(System.getProperty("java.io.tmpdir"), name).apply {
        // setLength gives the file its exact size without writing content, so even 150 MB is
        // quick; a name reused in another test overwrites the same file.
        RandomAccessFile(this, "rw").use { it.setLength(size) }
        deleteOnExit()
    }

    private fun publish(label: String, result: String) {
        // Scrolled first because the button can sit below the visible part of the form.
        compose.onNodeWithText(label).performScrollTo().performClick()
        compose.waitForText(result)
    }

    @Test fun connectionCardListsPlatformsAndGoesOfflineOnRefresh() {
        launch().use {
            compose.waitForText("Connected: YouTube, X")
            // With the server stopped, refresh turns the card to the unreachable message and
            // Offline.
            studio.stop()
            compose.onNodeWithContentDescription("Refresh connection").performClick()
            compose.waitForText("Can't reach your studio. Check that your PC is on and connected.")
            compose.onNodeWithText("Offline").assertExists()
        }
    }

    @Test fun attachRefusesOversizedMediaAndRemoveClearsIt() {
        launch().use {
            pick(it, file("clip.mp4", 2048))
            compose.onNodeWithText("Media attached ✓").assertExists()
            compose.onNodeWithText("✕").performClick()
            // 150 MB is over the 100 MB limit, so the attach is refused and the chip comes back.
            pick(it, file("huge.mp4", 150L * 1024 * 1024))
            compose.waitForText("File is too large (150 MB)", substring = true)
            compose.onNodeWithText("Attach photo / video").assertExists()
        }
    }

    @Test fun publishButtonNeedsAPlatformAndTextOrMedia() {
        launch().use {
            val button = compose.onNodeWithText("Publish").performScrollTo()
            button.assertIsNotEnabled()
            // Whitespace alone does not enable Publish.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("   ")
            button.assertIsNotEnabled()
            // performTextInput appends, so the field now holds three spaces then hi, which counts
            // as text.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("hi")
            button.assertIsEnabled()
            listOf("YouTube", "X", "Instagram", "Facebook").forEach { compose.onNodeWithText(it).performScrollTo().performClick() }
            // After tapping every platform chip no platform counts as selected, so the button is
            // disabled despite the text.
            button.assertIsNotEnabled()
        }
    }

    @Test fun publishSendsTheFormAndOnlyARealPublishReachesHistory() {
        launch().use {
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Hello studio")
            pick(it, file("clip.mp4", 2048))
            // Reel is sent as postType reel; taps on the other two platforms leave the sent list
            // as the two connected ones; the toggle is the dry-run switch.
            compose.onNodeWithText("Reel").performScrollTo().performClick()
            listOf("Instagram", "Facebook").forEach { compose.onNodeWithText(it).performScrollTo().performClick() }
            compose.onNode(isToggleable()).performScrollTo().performClick()
            publish("Simulate Publish (Dry Run)", "Content has been successfully processed.")
            val sent = studio.lastPublish()
            // mediaBytes 2048 matches the attached file's length.
            assertEquals(listOf("Hello studio", "reel", listOf("YouTube", "X"), true, 2048L),
                listOf(sent.text, sent.postType, sent.platforms, sent.dryRun, sent.mediaBytes))
            // A dry run adds nothing to history.
            assertTrue(studio.history().isEmpty())
            // Switching dry run off and publishing again records one history entry per platform,
            // in the order chosen.
            compose.onNode(isToggleable()).performScrollTo().performClick()
            publish("Publish", "Publish job created successfully.")
            assertEquals(listOf("YouTube", "X"), studio.history().map { p -> p["platform"] })
            compose.onNodeWithContentDescription("History").performClick()
            compose.waitForText("text=Hello studio", substring = true)
        }
    }

    @Test fun aServerErrorShowsItsMessageWithoutRetrying() {
        // An extra path makes the server answer not found, and that message is shown unchanged.
        launch(base = studio.url() + "/elsewhere").use {
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Hello")
            publish("Publish", "not found")
        }
        // A wrong token is reported by status code, 401.
        launch(token = "wrong").use {
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Hello")
            publish("Publish", "Server returned HTTP status 401.")
        }
    }

    @Test fun historyReportsAnUnreachableStudioAndRefreshLoadsItAgain() {
        launch().use {
            // The same port is reused for the restart, so the stored URL reaches the new server;
            // the finally stops it because the @After only stops the first.
            val port = studio.port()
            studio.stop()
            compose.onNodeWithContentDescription("History").performClick()
            compose.waitForText("Connection refused", substring = true)
            val restarted = StudioServer(port, "tok", "YouTube:@studio")
            try {
                compose.onNodeWithText("Refresh").performClick()
                compose.waitForText("No history yet.")
            } finally {
                restarted.stop()
            }
        }
    }
}
