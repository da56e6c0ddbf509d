/*
 * Builds the Compose screens for writing and publishing a post, viewing history and editing
 * settings, plus the locked and unconfigured screens. AppContent keeps the current tab and swaps the
 * create, history or settings screen inside a shared glass background. Each screen keeps its own
 * form state in remembered mutable state. Each runs suspend calls to StudioConnection, HistorySuspendFetch or
 * refreshConnection on a coroutine scope tied to the composition and turns any failure into
 * on-screen text. Cancellation is always rethrown, so leaving a screen ends its work instead of
 * showing an error.
 */
package app.create.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * CreateScreen starts with all four of these names selected, so a new form targets every platform
 * until the user deselects some.
 */
val platformNames = listOf("YouTube", "X", "Instagram", "Facebook")
/**
 * CreateScreen starts with "Post", the first entry here.
 */
val postTypes = listOf("Post", "Reel", "Short")

@Composable
fun AppContent(startTab: HomeTab, onUpdateFlagSecure: (Boolean) -> Unit) {
    // startTab is read only on first composition; remember keeps the tab after that, so a later
    // different startTab does not switch tabs.
    val currentTab = remember { mutableStateOf<Any?>(startTab) }

    auroraBackground {
        AuroraBackgroundContent(onUpdateFlagSecure, currentTab)
    }
}

@Composable
fun CreateScreen(onNavigateToHistory: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Plain remember, so the draft text, selection and picked media are lost when this screen
    // leaves composition, for example on a tab switch.
    val textState = remember { mutableStateOf("") }
    val text by textState
    val selectedState = remember { mutableStateOf(platformNames.toSet()) }
    val selected by selectedState
    val postTypeState = remember { mutableStateOf("Post") }
    val postType by postTypeState
    val pickedUriState = remember { mutableStateOf<Uri?>(null) }
    val pickedUri by pickedUriState
    val dryRunState = remember { mutableStateOf(false) }
    val dryRun by dryRunState
    // isPublishing blocks a second publish while one is running; submitResult holds the last
    // success text or error message, and is null during a publish.
    var isPublishing by remember { mutableStateOf(false) }
    var submitResult by remember { mutableStateOf<String?>(null) }
    // Why the last pick was refused (too large), or null.
    val mediaErrorState = remember { mutableStateOf<String?>(null) }
    var connectionState by remember { mutableStateOf<ConnectionStatus>(Connecting.INSTANCE) }
    var connectedPlatforms by remember { mutableStateOf<List<String>>(emptyList()) }
    var isRefreshingPlatforms by remember { mutableStateOf(false) }

    // Keyed on Unit, so this check runs once when the screen enters composition; later checks come
    // only from the title card's refresh.
    LaunchedEffect(Unit) {
        refreshConnection(
            scope = scope,
            setConnectionState = { connectionState = it },
            setRefreshingPlatforms = { isRefreshingPlatforms = it },
            setConnectedPlatforms = { connectedPlatforms = it }
        )
    }

    // The picker passes null when the user cancels, which keeps the previous pick; a pick over
    // the size limit is refused with a message.
    val onPicked = remember { CallbackDispatcher(0, context, pickedUriState, mediaErrorState) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onPicked(uri)
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        glassCard(modifier = Modifier.fillMaxWidth(), padding = 24.dp) {
            AppTitleCard(
                connectionState = connectionState,
                isRefreshingPlatforms = isRefreshingPlatforms,
                connectedPlatforms = connectedPlatforms,
                onNavigateToHistory = onNavigateToHistory,
                onRefresh = {
                    refreshConnection(
                        scope = scope,
                        setConnectionState = { connectionState = it },
                        setRefreshingPlatforms = { isRefreshingPlatforms = it },
                        setConnectedPlatforms = { connectedPlatforms = it }
                    )
                }
            )
        }

        // Photo
        glassCard(modifier = Modifier.fillMaxWidth()) {
            GlassCardContent(textState, pickedUriState, launcher, mediaErrorState)
        }

        // Platforms
        glassCard(modifier = Modifier.fillMaxWidth()) {
            FormatPublishDryRunSection(
                format = postTypeState,
                platforms = selectedState,
                dryRun = dryRunState
            )
        }

        // Result
        val message = submitResult
        if (message != null) {
            glassCard(modifier = Modifier.fillMaxWidth()) {
                // SelectionContainer lets the user select and copy the result or error text.
                SelectionContainer { Text(text = message, color = Color.White) }
            }
        }

        // The button needs at least one platform and either non-blank text or picked media. For
        // example, whitespace-only text with no media leaves it disabled.
        glassButton(
            text = when {
                // isPublishing is checked first, so the in-progress label wins over the dry-run
                // label.
                isPublishing -> "Publishing…"
                dryRun -> "Simulate Publish (Dry Run)"
                else -> "Publish"
            },
            enabled = !isPublishing && selected.isNotEmpty() && (text.isNotBlank() || pickedUri != null),
            onClick = {
                scope.launch {
                    // Set before the call and cleared in finally, so the button becomes enabled
                    // again after success, failure or cancellation.
                    isPublishing = true
                    // Clearing the old result hides the result card during the new attempt.
                    submitResult = null
                    try {
                        StudioConnection.submitPost(
                            context = context,
                            text = text,
                            platforms = selected.toList(),
                            postType = postType,
                            uri = pickedUri,
                            dryRun = dryRun
                        )
                        // The success text differs for a dry run, which the button label calls a
                        // simulated publish.
                        submitResult =
                            if (dryRun) "Content has been successfully processed."
                            else "Publish job created successfully."
                    } catch (ce: CancellationException) {
                        // don't surface cancellation as a user error
                        throw ce
                    } catch (e: Exception) {
                        // An exception with no message falls back to its class's simple name, so a
                        // bare IOException shows "IOException" rather than an empty card.
                        submitResult = e.message ?: e::class.java.simpleName
                    } finally {
                        isPublishing = false
                    }
                }
            }
        )
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
fun HistoryScreen() {
    var history by remember { mutableStateOf<List<HistoryItem>>(emptyList()) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Only the flipping matters: each flip changes the LaunchedEffect key, which cancels any
    // running load and starts a new one.
    var refreshToggle by remember { mutableStateOf(false) }

    LaunchedEffect(refreshToggle) {
        try {
            // A successful load replaces the list and clears any earlier error. A failure keeps
            // the previous list and sets the error.
            history = HistorySuspendFetch()()
            loadError = null
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            loadError = e.message ?: e::class.java.simpleName
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (loadError != null) {
            glassCard(modifier = Modifier.fillMaxWidth()) {
                // loadError is a delegated property and cannot smart-cast to non-null, so the
                // elvis keeps the argument a String.
                Text(text = loadError ?: "", color = Color.White)
                glassButton(text = "Refresh", enabled = true, onClick = { refreshToggle = !refreshToggle })
            }
        }
        // This card shows while the first load is still running as well as after a successful
        // empty load, since both leave the list empty and the error null.
        if (history.isEmpty() && loadError == null) {
            glassCard(modifier = Modifier.fillMaxWidth()) {
                Text(text = "No history yet.", color = Color.White)
                glassButton(text = "Refresh", enabled = true, onClick = { refreshToggle = !refreshToggle })
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            items(history) { entry ->
                glassCard(modifier = Modifier.fillMaxWidth()) {
                    // Each entry is drawn with its toString, so what appears depends entirely on
                    // HistoryItem.
                    Text(text = entry.toString(), color = Color.White)
                }
            }
        }
    }
}

@Composable
fun LockedScreen(onUnlockClick: () -> Unit) {
    auroraBackground {
        // What unlocking does is left to the caller's callback.
        LockedScreenContent(onUnlockClick)
    }
}

@Composable
fun SettingsScreen(onUpdateFlagSecure: (Boolean) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The fields are read from StudioConnection once, on first composition; edits stay local
    // until Save in SettingsContent stores them.
    val serverUrl = remember { mutableStateOf(StudioConnection.baseUrl) }
    val apiToken = remember { mutableStateOf(StudioConnection.apiToken) }
    val appLockEnabled = remember { mutableStateOf(StudioConnection.appLockEnabled) }
    val secureScreen = remember { mutableStateOf(StudioConnection.secureFlag) }
    val isSaved = remember { mutableStateOf(false) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val isTesting = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        glassCard(modifier = Modifier.fillMaxWidth()) {
            SettingsContent(serverUrl, isSaved, statusMessage, apiToken, isTesting, scope, secureScreen, appLockEnabled, context, onUpdateFlagSecure)
        }
        glassCard(modifier = Modifier.fillMaxWidth()) {
            with(SettingsConnectionContent(serverUrl, context, apiToken, isSaved, statusMessage)) { invoke() }
        }
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
fun UnconfiguredScreen(onOpenSettings: () -> Unit) {
    auroraBackground {
        // The button's effect comes entirely from onOpenSettings.
        UnconfiguredScreenContent(onOpenSettings)
    }
}

/**
 * Transparent container and indicator colors let the glass card show through the field, with white
 * text and the accent color for the cursor.
 */
@Composable
fun glassFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = Color.White,
    unfocusedTextColor = Color.White,
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    cursorColor = accentColor,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent
)
