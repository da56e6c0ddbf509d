/*
 * Fills a column with the prompt shown when no studio server URL is set: an icon, a bold title, a
 * dimmer hint and a button that forwards taps to onSetupClick. It must run inside a column,
 * because each child centres itself through ColumnScope.align.
 */
package app.create.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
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
fun ColumnScope.UnconfiguredCardContent(onSetupClick: () -> Unit) {
    // The null contentDescription marks the icon as decorative, so accessibility services skip it
    // and the title carries the meaning.
    Icon(
        imageVector = Icons.Default.Tune,
        contentDescription = null,
        tint = accentColor,
        modifier = Modifier.Companion
            .size(54.dp)
            .align(Alignment.Companion.CenterHorizontally)
    )

    // Gaps grow down the card: 16dp after the icon, 8dp between the two lines of text and 24dp
    // before the button.
    Spacer(Modifier.Companion.height(16.dp))

    Text(
        text = "Studio server URL is not configured.",
        color = Color.Companion.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Companion.Bold,
        modifier = Modifier.Companion.align(Alignment.Companion.CenterHorizontally)
    )

    Spacer(Modifier.Companion.height(8.dp))

    // Alpha 0.7 dims the hint below the bold white title.
    Text(
        text = "Configure your studio server connection in settings or local.properties to start publishing.",
        color = Color.Companion.White.copy(alpha = 0.7f),
        fontSize = 13.sp,
        modifier = Modifier.Companion.align(Alignment.Companion.CenterHorizontally)
    )

    Spacer(Modifier.Companion.height(24.dp))

    glassButton(
        text = "Set up connection",
        onClick = onSetupClick
    )
}
