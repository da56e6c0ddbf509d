/*
 * Draws a full-screen lock prompt: a glass card, centred within 24 dp padding, that stacks a lock
 * icon, a bold title, a dimmed explanation and one button. The composable runs no check of its
 * own. A tap on the button is passed to the caller's onUnlock action unchanged, so the caller
 * decides what unlocking means.
 */
package app.create.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LockedScreenContent(onUnlock: ClickAction) {
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        glassCard(Modifier.fillMaxWidth(), 32.dp, 24.dp) {
            // The icon, the title and the body text each centre themselves in the card, so the
            // card's own horizontal alignment does not matter for them.
            Icon(Icons.Default.Lock, "Locked", Modifier.size(54.dp).align(Alignment.CenterHorizontally), tint = accentColor)
            Spacer(Modifier.height(16.dp))
            Text("Social Studio is Locked", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.CenterHorizontally))
            Spacer(Modifier.height(8.dp))
            // Alpha 0.7 dims the explanation against the bold full-white title.
            Text("Biometric or device passcode required to access your accounts.", color = Color.White.copy(0.7f), fontSize = 13.sp, modifier = Modifier.align(Alignment.CenterHorizontally))
            Spacer(Modifier.height(24.dp))
            // onUnlock is handed straight to the button, so each tap calls it once with no
            // debounce here.
            glassButton("Unlock App", onClick = onUnlock)
        }
    }
}
