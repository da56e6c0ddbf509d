/*
 * Starts the app's single screen. It opens preferences, encrypted when possible, and loads a saved
 * base URL and token into StudioConnection, falling back to built-in defaults. It then applies the
 * screenshot-blocking window flag and an optional biometric lock, both driven by stored switches.
 * isUnlockedState starts false and becomes true either right away or through the prompt callback,
 * and the Compose content receives the activity so it can read that state.
 */
package com.studio.social

import app.create.ui.AuthCallback
import app.create.ui.ContentComposable
import app.create.ui.StudioConnection
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class MainActivity : FragmentActivity() {
    /**
     * Starts false and is set true in onCreate, either directly or from the biometric callback.
     */
    val isUnlockedState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        val prefsObj = try {
            val prefKey = MasterKey.Builder(this)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                this,
                "secure_studio_prefs",
                prefKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Fall back to plain preferences when encrypted storage can't be opened
            getSharedPreferences("studio_fallback_prefs", MODE_PRIVATE)
        }

        // A missing key yields an empty string; trailing slashes are stripped so later path joins
        // don't double them, e.g. " host/api// " becomes "host/api".
        val fetchedStoredUrl = prefsObj.getString("base", "")?.trim()?.trimEnd('/') ?: ""
        val fetchedStoredToken = prefsObj.getString("token", "")?.trim() ?: ""

        StudioConnection.run {
            // Both switches default to true when never stored, so a fresh install gets the secure
            // flag and the biometric prompt.
            secureFlag = prefsObj.getBoolean("flag_secure", true)
            appLockEnabled = prefsObj.getBoolean("biometric", true)

            // Stored values are used only when both are non-blank, since one blank value discards
            // the other; userConfigured is true only in this branch.
            if (fetchedStoredUrl.isNotBlank() && fetchedStoredToken.isNotBlank()) {
                baseUrl = fetchedStoredUrl
                apiToken = fetchedStoredToken
                userConfigured = true
            } else {
                // No stored credentials; use the built-in defaults
                val defaultConfUrl = "http://192.168.101.9".trim().trimEnd('/')
                val defaultConfToken = "YOUR_API_TOKEN".trim()
                
                if (defaultConfUrl.isNotBlank() && defaultConfToken.isNotBlank()) {
                    baseUrl = defaultConfUrl
                    apiToken = defaultConfToken
                    userConfigured = false
                } else {
                    // Defaults are blank too; keep the stored values
                    baseUrl = fetchedStoredUrl
                    apiToken = fetchedStoredToken
                    userConfigured = false
                }
            }
        }

        // Block screenshots and screen recording while the secure flag is on
        if (StudioConnection.secureFlag) { 
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) 
        } else { 
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) 
        }

        val biometricManager = BiometricManager.from(this)
        // Either a strong biometric or the device credential counts; any other status, such as
        // nothing enrolled, leaves the screen unlocked without a prompt.
        val canBiometrics = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS

        if (canBiometrics && StudioConnection.appLockEnabled) {
            showBiometricPrompt { isUnlockedState.value = true }
        } else {
            isUnlockedState.value = true  
        }
        // Content is set before the prompt finishes, so it is composed while isUnlockedState may
        // still be false.
        setContent { ContentComposable(this, 1)() }
    }
    fun showBiometricPrompt(callback: () -> Unit) {
        val executor = ContextCompat.getMainExecutor(this)
        // Callbacks are delivered on the main thread, and AuthCallback is handed the unlock
        // lambda.
        val biometricPrompt = BiometricPrompt(this, executor, AuthCallback(callback))
        val promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle("Unlock Social Studio").setSubtitle("Confirm your identity to access studio publishing").setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL).build()
        biometricPrompt.authenticate(promptInfo)
    }
}
