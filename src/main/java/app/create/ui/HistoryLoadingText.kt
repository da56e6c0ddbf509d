/*
 * Renders one dimmed status line in a column that reads either as loading or as an empty history.
 */
package app.create.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Shows either the loading text or the empty-history text.
 */
@Composable
fun ColumnScope.HistoryLoadingText(
    loadingState: MutableState<Boolean>
) {
    // Whenever loading is false this says there are no posts, so callers show it only when the
    // list is empty.
    Text(
        text = if (loadingState.value) "Loading history…" else "No published posts yet.",
        color = Color.White.copy(alpha = 0.7f)
    )
}
