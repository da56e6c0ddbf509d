/*
 * Drives MainActivity through the Compose test rule: startup with stored settings, the biometric
 * lock answered through Robolectric's prompt shadow, the setup path for a blank server URL, the
 * tab bar, and Settings' connection test, save, reset and URL summary. Each test launches with
 * preferences seeded by StudioAppTest and judges the result by on-screen text, the preferences
 * file or the window's flags. Fields on the Settings screen are picked by their order among nodes
 * with a set-text action or a toggle, so adding fields above them shifts these indexes.
 */
package com.studio.social

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.create.ui.StudioConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowBiometricPrompt

/** Start, lock, setup, tabs and Settings, against the studio stand-in. */
class AppShellTest : StudioAppTest() {
    /**
     * onActivity runs the block on the activity's thread and returns after it, so flags is filled
     * in before the check; infix and binds tighter than !=, giving (flags and FLAG_SECURE) != 0.
     */
    private fun secureFlag(scenario: ActivityScenario<MainActivity>): Boolean {
        var flags = 0
        scenario.onActivity { flags = it.window.attributes.flags }
        return flags and FLAG_SECURE != 0
    }

    /**
     * Asserting the heading makes each caller continue only once Settings is actually showing.
     */
    private fun openSettings() {
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("Studio Server").assertIsDisplayed()
    }

    /**
     * The first editable field on Settings is the URL; testConnection takes the second as the
     * token.
     */
    private fun urlField() = compose.onAllNodes(hasSetTextAction())[0]

    @Test fun storedSettingsReachTheScreensAndFlagSecureFollowsTheSwitch() {
        // Two launches in turn show the window flag following the stored preference each time, and
        // the stored URL reaching Settings.
        launch(flagSecure = true).use {
            assertTrue(secureFlag(it))
            compose.waitForText("Connected: YouTube, X")
            openSettings()
            compose.onNodeWithText(studio.url()).assertExists()
        }
        launch(flagSecure = false).use { assertFalse(secureFlag(it)) }
    }

    @Test fun lockedAppOpensAfterASuccessfulPrompt() {
        launch(biometric = true).use {
            compose.onNodeWithText("Social Studio is Locked").assertIsDisplayed()
            compose.onNodeWithText("Unlock App").performClick()
            // The shadow records the prompt the app built, so its title shows which prompt is
            // open.
            assertEquals("Unlock Social Studio", ShadowBiometricPrompt.getCurrentPrompt()?.title)
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            compose.waitForText("Write once. Tailored per platform automatically.")
            // An empty node list shows the lock text has left the tree entirely.
            assertTrue(compose.onAllNodesWithText("Social Studio is Locked").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test fun blankConnectionLeadsThroughSetupToSettings() {
        launch(biometric = true).use {
            // Set after launch while the lock is still up, so the connection check that runs after
            // unlocking sees no URL although the preferences hold one.
            StudioConnection.baseUrl = "" // as when the built-in defaults are empty
            compose.onNodeWithText("Unlock App").performClick()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            compose.waitForText("Studio server URL is not configured.")
            compose.onNodeWithText("Set up connection").performClick()
            compose.onNodeWithText("Studio Server").assertIsDisplayed()
            // Settings labels the blank URL as not configured.
            compose.onNodeWithText("Not configured").assertExists()
        }
    }

    @Test fun tabBarSwitchesScreens() {
        launch().use {
            compose.onNodeWithText("Your content").assertIsDisplayed()
            // Tabs are found by content description, and returning to Create shows its form again.
            compose.onNodeWithContentDescription("History").performClick()
            compose.waitForText("No history yet.")
            openSettings()
            compose.onNodeWithContentDescription("Create").performClick()
            compose.onNodeWithText("Your content").assertIsDisplayed()
        }
    }

    @Test fun testConnectionReportsOnlineAndAWrongToken() {
        launch().use {
            openSettings()
            compose.onNodeWithText("Test Connection").performClick()
            // The server first reports healthy with its 100 MB limit; replacing the token field
            // with wrong then gives the authentication message.
            compose.waitForText("Online (healthy, upload limit 100 MB)")
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("wrong")
            compose.onNodeWithText("Test Connection").performClick()
            compose.waitForText("Authentication failed: Invalid API token.")
        }
    }

    @Test fun saveStoresTrimmedValuesAndAppliesFlagSecureAtOnce() {
        launch(flagSecure = false).use {
            openSettings()
            // Typed with surrounding spaces and a trailing slash; the assertion below shows save
            // stores the URL without either.
            urlField().performTextReplacement("  ${studio.url()}/ ")
            // The first toggle is the secure-window switch: after saving, flag_secure is true
            // while biometric keeps its stored false.
            compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
            compose.onNodeWithText("Save Settings").performScrollTo().performClick()
            compose.onNodeWithText("Saved ✓").assertExists()
            assertEquals(studio.url(), studioPrefs().getString("base", null))
            assertTrue(studioPrefs().getBoolean("flag_secure", false))
            assertFalse(studioPrefs().getBoolean("biometric", true))
            // The flag is set on the running window, without a relaunch.
            assertTrue(secureFlag(it))
        }
    }

    @Test fun serverSummaryAndResetToTheBuiltInConnection() {
        launch().use {
            openSettings()
            // The summary gives the saved URL's host and port and marks it as saved in Settings.
            compose.onNodeWithText("127.0.0.1:${studio.port()}").assertExists()
            compose.onNodeWithText("saved in Settings").assertExists()
            compose.onNodeWithText("Test Connection").performClick()
            compose.waitForText("Online", substring = true)
            // Reset shows the built-in URL and its host and port labelled built-in, clears the
            // earlier Online result and removes base from the preferences.
            compose.onNodeWithText("Reset to built-in connection").performScrollTo().performClick()
            compose.onNodeWithText("http://192.168.101.9").assertExists()
            compose.onNodeWithText("192.168.101.9:80").assertExists()
            compose.onNodeWithText("built-in").assertExists()
            assertTrue(compose.onAllNodesWithText("Online", substring = true).fetchSemanticsNodes().isEmpty())
            assertFalse(studioPrefs().contains("base"))
        }
    }

    @Test fun serverSummaryAddsTheSchemesDefaultPortOrFallsBackToTheText() {
        launch().use {
            openSettings()
            // https without a port shows 443, a bare host 80, an explicit port is kept, and a URL
            // that does not parse, here with a space in the host, shows just the host text with no
            // port.
            for ((typed, shown) in listOf(
                "https://studio.example/api" to "studio.example:443",
                "studio.example" to "studio.example:80",
                "http://studio.example:8080" to "studio.example:8080",
                "http://bad host/x" to "bad host"
            )) {
                urlField().performTextReplacement(typed)
                compose.onNodeWithText(shown).assertExists()
            }
        }
    }
}
