/*
 * Forwards text, enabled state and click handler unchanged to glassButton.
 */
package app.create.ui

import androidx.compose.runtime.Composable

@Composable
fun ActionButtonRecomposer(
    text: String,
    enabled: Boolean,
    onClick: ClickAction
) = glassButton(text, enabled, onClick)
