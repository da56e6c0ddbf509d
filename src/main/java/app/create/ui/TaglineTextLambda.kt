/*
 * Holds one shared composable lambda that draws the faded tagline text, which callers reuse
 * through the companion's instance.
 */
package app.create.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TaglineTextLambda {
    companion object {
        val instance: @Composable () -> Unit = {
            Text("Write once. Tailored per platform automatically.", color = Color.White.copy(alpha = 0.4f))
        }
    }
}
