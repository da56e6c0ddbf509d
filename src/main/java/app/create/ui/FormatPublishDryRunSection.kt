/*
 * Draws the format, publish-target and dry-run controls of a form inside a column, reading and
 * writing three MutableState holders that the caller passes in. Format chips act as a single
 * choice, because tapping one replaces the stored string. Platform chips toggle membership in a
 * set, so any number can be active, including none. The switch writes its checked value straight
 * into the dry-run flag.
 */
package app.create.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.FormatPublishDryRunSection(
    format: MutableState<String>,
    platforms: MutableState<Set<String>>,
    dryRun: MutableState<Boolean>
) {
    Text("Format", fontSize = 13.sp, color = Color.White.copy(alpha = 0.7f))
    Spacer(Modifier.height(8.dp))

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // A chip shows as active only when format.value equals that entry of postTypes. A stored
        // value outside the list leaves every chip inactive.
        postTypes.forEach { type ->
            glassChip(text = type, selected = format.value == type) {
                format.value = type
            }
        }
    }

    Spacer(Modifier.height(14.dp))

    Text("Publish to", fontSize = 13.sp, color = Color.White.copy(alpha = 0.7f))
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        platformNames.forEach { platform ->
            val isActive = platform in platforms.value
            glassChip(text = platform, selected = isActive) {
                // A new set is assigned instead of being changed in place, which lets the state
                // see a different value. For example, tapping an active "A" turns {"A"} into an
                // empty set.
                platforms.value = if (isActive) platforms.value - platform else platforms.value + platform
            }
        }
    }

    Spacer(Modifier.height(12.dp))
    HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
    Spacer(Modifier.height(10.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1f gives the text column all the leftover width, which keeps the switch at
        // the row's right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Dry Run (Simulation)", fontSize = 13.sp, color = Color.White)
            Text(
                "Tailor & test without posting to live accounts",
                fontSize = 11.sp,
                color = Color.White.copy(alpha = 0.5f)
            )
        }
        Switch(checked = dryRun.value, onCheckedChange = { dryRun.value = it })
    }
}
