/*
 * Lays out one equally weighted column per HomeTab, each holding an icon button above a small
 * title. The shared selectedTab state decides which tab is highlighted. Tapping a button writes
 * that tab into the same state, so the bar recomposes with the new highlight.
 */
package app.create.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TabBarContent(
    private val selectedTab: MutableState<Any?>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            HomeTab.values().forEach { tab ->
                val selected = tab == selectedTab.value
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IconButton(
                        onClick = remember(tab) { TabClickAction(tab, selectedTab) }
                    ) {
                        TabIconContent(tab, selected)()
                    }
                    Text(
                        text = tab.title,
                        color = if (selected) accentColor else Color.White.copy(alpha = 0.6f),
                        fontSize = 11.sp
                    )
                }
            }
        }
    }
}
