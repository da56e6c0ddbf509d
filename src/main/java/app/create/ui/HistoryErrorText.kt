/*
 * Renders the load error as white text inside a column, prefixed with "Couldn't load:".
 */
package app.create.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Shows the history load error message.
 */
@Composable
fun ColumnScope.HistoryErrorText(
    errorState: MutableState<String?>
) {
    // A null value would print as the word null, so callers show this only once a message is set.
    Text(
        text = "Couldn't load: ${errorState.value}",
        color = Color.White
    )
}
