/*
 * Forwards text, enabled state and click handler unchanged to glassChip.
 */
package app.create.ui

import androidx.compose.runtime.Composable

@Composable
fun SecondaryButtonRecomposer(text: String, enabled: Boolean, onClick: ClickAction) =
    glassChip(text, enabled, onClick)
