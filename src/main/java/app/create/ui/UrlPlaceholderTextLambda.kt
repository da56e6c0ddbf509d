/*
 * Shares one composable lambda that shows a faded example server address as hint text.
 */
package app.create.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class UrlPlaceholderTextLambda {
    companion object {
        val instance: @Composable () -> Unit = {
            Text("https://studio.yourdomain.com", color = Color.White.copy(alpha = 0.35f))
        }
    }
}
