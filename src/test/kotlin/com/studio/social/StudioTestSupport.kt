package com.studio.social

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import studio.StudioServer

/** The app's own fallback settings file, as MainActivity and Settings use it under Robolectric. */
fun studioPrefs(): SharedPreferences = ApplicationProvider.getApplicationContext<Context>()
    .getSharedPreferences("studio_fallback_prefs", Context.MODE_PRIVATE)

/** Stores what a user would enter in Settings, before the activity starts (never the built-in address). */
fun seedPrefs(base: String, token: String, biometric: Boolean = false, flagSecure: Boolean = false) {
    studioPrefs().edit().putString("base", base).putString("token", token)
        .putBoolean("biometric", biometric).putBoolean("flag_secure", flagSecure).commit()
}

/** Waits, idling the main looper, until some node shows the text (IO work is not idled by waitForIdle). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Runs MainActivity in a phone-sized window against a studio stand-in started for each test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class StudioAppTest {
    @get:Rule val compose = createEmptyComposeRule()
    protected val studio = StudioServer(0, "tok", "YouTube:@studio,X:@studio")

    @After fun stopStudio() = studio.stop()

    protected fun launch(
        base: String = studio.url(), token: String = "tok", biometric: Boolean = false, flagSecure: Boolean = false
    ): ActivityScenario<MainActivity> {
        seedPrefs(base, token, biometric, flagSecure)
        return ActivityScenario.launch(MainActivity::class.java)
    }
}
