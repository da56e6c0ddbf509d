/*
 * The Create screen's connection card: the tagline, whether the studio answers (Connecting,
 * Connected or Offline with its message), the platforms connected there, a refresh button and a
 * way to History. refreshConnection runs the check that feeds it.
 */
package app.create.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Draws only what it is given, and the two callbacks are its only way back to the caller, so
 * refreshing and navigation stay in the caller's hands.
 */
@Composable
fun ColumnScope.AppTitleCard(
    connectionState: ConnectionStatus,
    isRefreshingPlatforms: Boolean,
    connectedPlatforms: List<String>,
    onNavigateToHistory: ClickAction,
    onRefresh: ClickAction
) {
    TaglineTextLambda.instance()
    Spacer(Modifier.height(10.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Any status other than ConnectedState or OfflineState, such as Connecting.INSTANCE, falls
        // to the dimmed Connecting label.
        val (label, color) = when (connectionState) {
            is ConnectedState -> "Connected" to Color(0xFF70E000)
            is OfflineState -> "Offline" to Color(0xFFFF6B6B)
            else -> "Connecting…" to Color.White.copy(alpha = 0.6f)
        }
        // weight(1f) gives the label the row's leftover width, which pushes the refresh button to
        // the end of the row.
        Text(label, color = color, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        IconButton(onClick = onRefresh) { RefreshIconComposable() }
    }
    if (connectionState is OfflineState) {
        Text("Can't reach your studio. Check that your PC is on and connected.", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
    }
    if (connectionState is ConnectedState) {
        Text(
            text = when {
                // This is checked first, so during a reload the loading text replaces the earlier
                // list that connectedPlatforms still holds.
                isRefreshingPlatforms -> "Loading connected platforms…"
                connectedPlatforms.isEmpty() -> "No connected platforms"
                else -> "Connected: " + connectedPlatforms.joinToString(", ")
            },
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 12.sp
        )
    }
    Spacer(Modifier.height(10.dp))
    glassChip("View history", false, onNavigateToHistory)
}

/**
 * Shows Connecting, runs StudioConnector, then Connected or Offline; once connected it loads the
 * studio's connected accounts (GET /api/mobile/accounts) into the platform list. A failed account
 * load keeps the last list.
 */
fun refreshConnection(
    scope: CoroutineScope,
    setConnectionState: (ConnectionStatus) -> Unit,
    setRefreshingPlatforms: (Boolean) -> Unit,
    setConnectedPlatforms: (List<String>) -> Unit
) {
    // The work runs in the caller's scope, so cancelling that scope stops both the check and the
    // account load.
    scope.launch {
        setConnectionState(Connecting.INSTANCE)
        // Only the first value of the pair that StudioConnector returns is used, as the connected
        // flag.
        val connected = StudioConnector()().first
        setConnectionState(if (connected) ConnectedState() else OfflineState())
        // When offline, the platform list and the loading flag are left as they were, and the card
        // simply stops showing the list.
        if (!connected) return@launch
        setRefreshingPlatforms(true)
        try {
            setConnectedPlatforms(withContext(Dispatchers.IO) {
                val accounts = JSONArray(studioGet("/api/mobile/accounts"))
                // optString gives an empty string for an account with no platform, and distinct
                // keeps first-seen order, so accounts YouTube, X, YouTube become [YouTube, X].
                List(accounts.length()) { accounts.getJSONObject(it).optString("platform") }.distinct()
            })
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so it ends the coroutine instead of being swallowed by the
            // catch-all below.
            throw ce
        } catch (e: Exception) {
        } finally {
            // This runs after success, failure or cancellation, so the loading text never stays on
            // screen.
            setRefreshingPlatforms(false)
        }
    }
}
