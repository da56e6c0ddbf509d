/*
 * Lays out a home screen inside a Box: a bold title, a content area showing one of three screens,
 * and a tab bar card pinned at the bottom. The one screenState object is read here to choose the
 * screen and is also handed to TabBarContent. Any write to it, from the tab bar or from the Create
 * screen's callback, swaps the visible screen on the next recomposition. onAction is not used here
 * and is only forwarded to SettingsScreen as its FLAG_SECURE callback.
 */
package app.create.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoxScope.AuroraBackgroundContent(onAction: (Boolean) -> Unit, screenState: MutableState<Any?>) {
    // statusBarsPadding keeps the title below the system status bar, and the 18.dp inset applies
    // to every child, the tab bar card included.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding().padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Social Studio",
            color = Color.White,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
        )

        // Screen content takes all remaining space above the tab bar.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // Reading screenState.value here makes this block recompose whenever the tab changes.
            when (screenState.value) {
                // The Create screen's callback moves the user to the History tab. remember keeps
                // the same lambda instance across recompositions.
                HomeTab.Create   -> CreateScreen(onNavigateToHistory = remember { { screenState.value = HomeTab.History } })
                HomeTab.History  -> HistoryScreen()
                HomeTab.Settings -> SettingsScreen(onUpdateFlagSecure = onAction)
            }
        }

        // Tab bar in its own glassCard, always at the bottom.
        glassCard(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(vertical = 10.dp),
            cornerRadius = 32.dp
        ) {
            // TabBarContent gets the mutable state itself rather than its value, so it can both
            // show the current tab and change it.
            with(TabBarContent(screenState)) { invoke() }
        }
    }
}
