/*
 * Provides one shared composable lambda that draws a dimmed close icon with the accessibility
 * label "Remove media". The companion creates it once and callers reuse it.
 */
package app.create.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class RemoveMediaIconLambda {
    companion object {
        val instance: @Composable () -> Unit = {
            Icon(
                Icons.Default.Close,
                contentDescription = "Remove media",
                tint = Color.White.copy(alpha = 0.7f)
            )
        }
    }
}
