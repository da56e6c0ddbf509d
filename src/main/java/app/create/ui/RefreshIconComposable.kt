/*
 * Draws a small 16 dp refresh icon in white at 0.7 alpha, labelled "Refresh connection" for
 * accessibility. The icon has no click handling, so its container must supply the action.
 */
package app.create.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RefreshIconComposable() {
    Icon(Icons.Default.Refresh, contentDescription = "Refresh connection", tint = Color.White.copy(alpha = 0.7f), modifier = Modifier.size(16.dp))
}
