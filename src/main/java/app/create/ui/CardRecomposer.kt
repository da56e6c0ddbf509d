/*
 * Forwards every argument in the same order to glassCard; onClick may be null, and the column
 * content is passed through untouched.
 */
package app.create.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun CardRecomposer(
    modifier: Modifier,
    cornerRadius: Dp,
    padding: Dp,
    onClick: ClickAction?,
    content: @Composable ColumnScope.() -> Unit
) = glassCard(modifier, cornerRadius, padding, onClick, content)
