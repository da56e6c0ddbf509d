/*
 * Holds one shared composable lambda that draws the faded hint for the post content, which callers
 * reuse through the companion's instance.
 */
package app.create.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class PreviewContentLambda {
    companion object {
        val instance: @Composable () -> Unit = {
            Text("What's on your mind? Paste a post, or describe what to create…", color = Color.White.copy(alpha = 0.45f))
        }
    }
}
