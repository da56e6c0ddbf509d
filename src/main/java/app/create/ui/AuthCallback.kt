/*
 * Runs onSuccess after a successful biometric authentication; failures and errors are left to the
 * base class.
 */
package app.create.ui

import androidx.biometric.BiometricPrompt

class AuthCallback(
    val onSuccess: () -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onSuccess()
    }
}
