/*
 * Draws a section heading as white 14sp text, and can be called only inside a ColumnScope.
 */
package app.create.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
private fun ColumnScope.SectionLabel(text: String) {
    Text(text, fontSize = 14.sp, color = Color.White)
}
