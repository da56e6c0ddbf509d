/*
 * Draws a tab's icon with the tab title as its content description, tinted accentColor when
 * selected and 60 percent white otherwise.
 */
package app.create.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TabIconContent(
    private val tab: HomeTab,
    private val selected: Boolean
) {
    @Composable
    operator fun invoke() {
        val tint = if (selected) accentColor else Color.White.copy(alpha = 0.6f)
        Icon(
            imageVector = tab.icon,
            contentDescription = tab.title,
            tint = tint
        )
    }
}
