/*
 * Renders the content-entry part of a card inside a Column. It shows a labelled text field of at
 * least 140.dp, a chip that opens the media picker, a remove button once media is attached, and an
 * error line. All data comes from the caller's states. Typing writes textState through
 * ValueSetterAction. photoState being null or not decides the chip's label, its selected look and
 * whether the remove button shows. errorState alone decides whether the error text appears. The
 * picker launcher is passed in ready-made, so whatever handles its result lives with the caller.
 */
package app.create.ui

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.GlassCardContent(
    textState: MutableState<String>,
    photoState: MutableState<Uri?>,
    pickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    errorState: MutableState<String?>,
) {
    Text("Your content", color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
    TextField(
        value = textState.value,
        onValueChange = remember { ValueSetterAction(textState, 0) },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 140.dp),
        placeholder = {
            androidx.compose.material3.Text(
                "What's on your mind? Paste a post, or describe what to create…",
                color = Color.White.copy(alpha = 0.45f),
            )
        },
        colors = glassFieldColors(),
    )
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        glassChip(
            text = if (photoState.value == null) "Attach photo / video" else "Media attached ✓",
            selected = photoState.value != null,
            onClick = PickMediaAction(pickerLauncher, 0)::invoke,
        )
        if (photoState.value != null) {
            // This button is shown only while media is attached. The remembered action is dropped
            // when the button leaves the screen and is made again when it returns.
            androidx.compose.material3.IconButton(onClick = remember { TabClickAction(photoState, errorState) }) {
                androidx.compose.material3.Text("✕", color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
            }
        }
    }
    // Any non-null value shows the spacer and text, even an empty string.
    errorState.value?.let {
        Spacer(Modifier.height(6.dp)); androidx.compose.material3.Text(it, color = Color(0xFFFFB4A2), fontSize = 12.sp)
    }
}
