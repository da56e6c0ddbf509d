/*
 * Builds the Compose screens for writing and publishing a post, viewing history and editing
 * settings, plus the locked and unconfigured placeholders. App keeps the current tab and swaps the
 * create, history or settings screen inside a shared glass background. Each screen keeps its own
 * form state in remembered mutable state. Each runs suspend calls to ApiClient, AppConfig or
 * refreshConnection on a coroutine scope tied to the composition and turns any failure into
 * on-screen text. Cancellation is always rethrown, so leaving a screen ends its work instead of
 * showing an error.
 */
package app.create.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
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
fun App(startTab: AppTab, onUpdateFlagSecure: (Boolean) -> Unit) {
    // startTab is read only on first composition; remember keeps the tab after that, so a later
    // different startTab does not switch tabs.
    var currentTab by remember { mutableStateOf(startTab) }

    GlassBackground {
        when (currentTab) {
            // Only the create screen gets a navigation callback here, and it switches to History;
            // the other screens get none from this function.
            AppTab.Create -> CreateScreen(onNavigateToHistory = { currentTab = AppTab.History })
            AppTab.History -> HistoryScreen()
            AppTab.Settings -> SettingsScreen(onUpdateFlagSecure = onUpdateFlagSecure)
        }
    }
}

@Composable
fun CreateScreen(onNavigateToHistory: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Plain remember, so the draft text, selection and picked media are lost when this screen
    // leaves composition, for example on a tab switch.
    var text by remember { mutableStateOf("") }
    var selected by remember { mutableStateOf(platformNames.toSet()) }
    var postType by remember { mutableStateOf("Post") }
    var pickedUri by remember { mutableStateOf<Uri?>(null) }
    var dryRun by remember { mutableStateOf(false) }
    // isPublishing blocks a second publish while one is running; submitResult holds the last
    // success text or error message, and is null during a publish.
    var isPublishing by remember { mutableStateOf(false) }
    var submitResult by remember { mutableStateOf<String?>(null) }
    // MIME type the content resolver reports for pickedUri, or null when nothing is picked.
    var pickedType by remember { mutableStateOf<String?>(null) }
    var connectionState by remember { mutableStateOf<ConnectionState>(ConnectionState.Connecting) }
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

    // The picker passes null when the user cancels, which clears both the previous pick and its
    // type.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        pickedUri = uri
        pickedType = uri?.let { context.contentResolver.getType(it) }
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        glassCard(modifier = Modifier.fillMaxWidth(), padding = 24.dp, spacing = 14.dp) {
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
            PhotoCard(
                text = text,
                onTextChange = { text = it },
                pickedUri = pickedUri,
                pickedType = pickedType,
                onPick = { launcher.launch(PickVisualMediaRequest()) }
            )
        }

        // Platforms
        glassCard(modifier = Modifier.fillMaxWidth()) {
            FormatPublishDryRunSection(
                postType = postType,
                selected = selected,
                dryRun = dryRun,
                onSetPostType = { postType = it },
                onSetSelected = { selected = it },
                onSetDryRun = { dryRun = it }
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
            label = when {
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
                        ApiClient.publish(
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
    var history by remember { mutableStateOf<List<HistoryEntry>>(emptyList()) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Only the flipping matters: each flip changes the LaunchedEffect key, which cancels any
    // running load and starts a new one.
    var refreshToggle by remember { mutableStateOf(false) }

    LaunchedEffect(refreshToggle) {
        try {
            // A successful load replaces the list and clears any earlier error. A failure keeps
            // the previous list and sets the error.
            history = ApiClient.history()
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
            }
        }
        // This card shows while the first load is still running as well as after a successful
        // empty load, since both leave the list empty and the error null.
        if (history.isEmpty() && loadError == null) {
            glassCard(modifier = Modifier.fillMaxWidth()) {
                Text(text = "No history yet.", color = Color.White)
                glassButton(label = "Refresh", enabled = true, onClick = { refreshToggle = !refreshToggle })
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            items(history) { entry ->
                glassCard(modifier = Modifier.fillMaxWidth()) {
                    // Each entry is drawn with its toString, so what appears depends entirely on
                    // HistoryEntry.
                    Text(text = entry.toString(), color = Color.White)
                }
            }
        }
    }
}

@Composable
fun LockedScreen(onUnlockClick: () -> Unit) {
    GlassBackground {
        // Only the button is drawn; what unlocking does is left to the caller's callback.
        glassButton(label = "Unlock", enabled = true, onClick = onUnlockClick)
    }
}

@Composable
fun SettingsScreen(onUpdateFlagSecure: (Boolean) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The fields are read from AppConfig once, on first composition; edits stay local until Save
    // passes them to AppConfig.save.
    var serverUrl by remember { mutableStateOf(AppConfig.serverUrl) }
    var apiToken by remember { mutableStateOf(AppConfig.apiToken) }
    var appLockEnabled by remember { mutableStateOf(AppConfig.appLockEnabled) }
    var secureScreen by remember { mutableStateOf(AppConfig.secureScreen) }
    var isVerified by remember { mutableStateOf(false) }
    var statusMessage by remember { mutableStateOf<String?>(null) }
    var isSaving by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Connection
        glassCard(modifier = Modifier.fillMaxWidth()) {
            // Editing either field clears the verified flag and the status message, so an old
            // result is not shown against changed input.
            TextField(
                value = serverUrl,
                onValueChange = {
                    serverUrl = it
                    isVerified = false
                    statusMessage = null
                },
                label = { Text("Server URL") },
                colors = glassFieldColors()
            )
            TextField(
                value = apiToken,
                onValueChange = {
                    apiToken = it
                    isVerified = false
                    statusMessage = null
                },
                label = { Text("API token") },
                colors = glassFieldColors()
            )
        }

        // Security and saving
        glassCard(modifier = Modifier.fillMaxWidth()) {
            Row {
                Text(text = "App lock", color = Color.White)
                // The switches change only local state; nothing takes effect until Save.
                Switch(checked = appLockEnabled, onCheckedChange = { appLockEnabled = it })
            }
            Row {
                Text(text = "Block screenshots", color = Color.White)
                Switch(checked = secureScreen, onCheckedChange = { secureScreen = it })
            }
            statusMessage?.let { Text(text = it, color = Color.White) }
            glassButton(
                label = if (isSaving) "Saving…" else "Save",
                enabled = !isSaving,
                onClick = {
                    scope.launch {
                        isSaving = true
                        try {
                            // All four values go to AppConfig.save in one call, and its Boolean
                            // result is stored as isVerified. onUpdateFlagSecure runs only when
                            // save returns without throwing, so a failed save leaves the window
                            // flag unchanged.
                            isVerified = AppConfig.save(context, serverUrl, apiToken, appLockEnabled, secureScreen)
                            onUpdateFlagSecure(secureScreen)
                            statusMessage = "Saved."
                        } catch (ce: CancellationException) {
                            throw ce
                        } catch (e: Exception) {
                            statusMessage = e.message ?: e::class.java.simpleName
                        } finally {
                            isSaving = false
                        }
                    }
                }
            )
        }
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
fun UnconfiguredScreen(onOpenSettings: () -> Unit) {
    GlassBackground {
        // The button's effect comes entirely from onOpenSettings.
        glassButton(label = "Open Settings", enabled = true, onClick = onOpenSettings)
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
    cursorColor = GlassAccent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent
)
