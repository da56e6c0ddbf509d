/*
 * Draws a settings form for the server address, the API token and two security switches, with
 * every value held in caller-owned MutableState objects. Any edit sets savedState to false, which
 * turns the button label back from "Saved ✓". Editing the address or token also clears the last
 * test result. Test Connection runs checkConnection in the supplied coroutine scope with the
 * current address and token. Save first writes the normalized values into StudioConnection, then persists
 * those same values, then calls onSave and marks the form saved.
 */
package app.create.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.SettingsContent(
    urlState: MutableState<String>,
    savedState: MutableState<Boolean>,
    statusState: MutableState<String?>,
    tokenState: MutableState<String>,
    testingState: MutableState<Boolean>,
    testConnection: CoroutineScope,
    secureFlagState: MutableState<Boolean>,
    biometricState: MutableState<Boolean>,
    context: Context,
    onSave: (Boolean) -> Unit
) {
    Text("Studio Server", color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
    // Clearing statusState here hides a test result that was earned by a different address, so the
    // message shown always matches the text on screen.
    TextField(
        value = urlState.value,
        onValueChange = { urlState.value = it; savedState.value = false; statusState.value = null },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("https://studio.example") },
        singleLine = true, colors = glassFieldColors())
    Text("Public tunnel or private Tailscale address", color = Color.White.copy(alpha = 0.45f), fontSize = 12.sp)

    Spacer(Modifier.height(14.dp))
    Text("Mobile API Token", color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
    // The token is masked with PasswordVisualTransformation, but its edits reset the saved and
    // status flags the same way as the address field.
    TextField(
        value = tokenState.value,
        onValueChange = { tokenState.value = it; savedState.value = false; statusState.value = null },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Token") },
        visualTransformation = PasswordVisualTransformation(),
        singleLine = true, colors = glassFieldColors())

    Spacer(Modifier.height(14.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        glassChip(if (testingState.value) "Testing…" else "Test Connection", false) {
            // The guard skips a second tap while testingState is true, so only one check runs at a
            // time even though the chip stays clickable.
            if (!testingState.value) {
                testingState.value = true; statusState.value = null
                // The address and token are read inside the coroutine when it starts, not at tap
                // time, and the result becomes the status message.
                testConnection.launch {
                    statusState.value = checkConnection(urlState.value, tokenState.value)
                    testingState.value = false
                }
            }
        }
        // Only a message starting with "Online" is drawn green. Every other non-null message, such
        // as an error, is drawn red.
        statusState.value?.let { msg ->
            Text(msg, color = Color(if (msg.startsWith("Online")) 0xFF70E000 else 0xFFFF6B6B), fontSize = 12.sp)
        }
    }

    Spacer(Modifier.height(14.dp))
    HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
    Spacer(Modifier.height(14.dp))
    Text("Security & Privacy", color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
    Spacer(Modifier.height(8.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Screen Privacy (FLAG_SECURE)", color = Color.White, fontSize = 14.sp)
            Text("Blocks screenshots and blurs app in recents", color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
        }
        // The privacy switches clear the saved flag but leave statusState alone, because they play
        // no part in the connection test.
        Switch(checked = secureFlagState.value, onCheckedChange = { secureFlagState.value = it; savedState.value = false })
    }
    Spacer(Modifier.height(10.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Biometric App Lock", color = Color.White, fontSize = 14.sp)
            Text("Requires fingerprint or face unlock on open", color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
        }
        Switch(checked = biometricState.value, onCheckedChange = { biometricState.value = it; savedState.value = false })
    }

    Spacer(Modifier.height(18.dp))
    glassButton(if (savedState.value) "Saved ✓" else "Save Settings") {
        // The current field values are copied into locals once, so the StudioConnection assignments below
        // all use one consistent set of values.
        val u = urlState.value
        val tok = tokenState.value
        val flagSec = secureFlagState.value
        val bio = biometricState.value
        StudioConnection.baseUrl = u.trim().trimEnd('/')
        StudioConnection.apiToken = tok.trim()
        StudioConnection.secureFlag = flagSec
        StudioConnection.appLockEnabled = bio
        StudioConnection.userConfigured = true
        // If building the AES-256-GCM master key or opening the encrypted preferences throws any
        // exception, the save continues with a private preferences file stored under a different
        // name.
        val prefs = try {
            val masterKey = androidx.security.crypto.MasterKey.Builder(context)
                .setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM)
                .build()
            androidx.security.crypto.EncryptedSharedPreferences.create(
                context,
                "secure_studio_prefs",
                masterKey,
                androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (_: Exception) {
            context.getSharedPreferences("studio_fallback_prefs", Context.MODE_PRIVATE)
        }
        // The values are read back from StudioConnection, so what is stored is the trimmed form. apply()
        // writes to disk asynchronously and does not report failures.
        prefs.edit()
            .putString("base", StudioConnection.baseUrl)
            .putString("token", StudioConnection.apiToken)
            .putBoolean("flag_secure", StudioConnection.secureFlag)
            .putBoolean("biometric", StudioConnection.appLockEnabled)
            .putBoolean("user_configured", true)
            .apply()
        // onSave receives only the secure-flag choice. It runs after the settings are stored, and
        // before the button shows "Saved ✓".
        onSave(secureFlagState.value)
        savedState.value = true
    }
}
