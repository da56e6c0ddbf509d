/*
 * Centres the unconfigured-server card in a full-size box inset by 24dp and passes setupAction
 * through as the card's setup callback.
 */
package app.create.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun UnconfiguredScreenContent(setupAction: ClickAction) = Box(
    modifier = Modifier.Companion
        .fillMaxSize()
        .padding(24.dp),
    contentAlignment = Alignment.Companion.Center
) {
    // The card fills the padded width, and its 32dp corner radius and 24dp padding go straight to
    // glassCard.
    glassCard(
        modifier = Modifier.Companion.fillMaxWidth(),
        cornerRadius = 32.dp,
        padding = 24.dp
    ) {
        UnconfiguredCardContent(setupAction)
    }
}
