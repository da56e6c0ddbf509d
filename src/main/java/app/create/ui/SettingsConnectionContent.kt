/*
 * Builds the server connection section of the settings screen inside an existing Column. It shows
 * a label, a compact host:port summary of the current URL and a badge saying whether the
 * connection is saved in Settings or built-in. The shared MutableState objects passed to the
 * constructor are handed unchanged to the StudioSettingsLoader that serves as the reset button's
 * click handler. The summary is recomputed on each recomposition because urlState.value is read
 * during composition.
 */
package app.create.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.net.URI

class SettingsConnectionContent(
    private val urlState: MutableState<String>,
    private val appContext: Context,
    private val tokenState: MutableState<String>,
    private val savedState: MutableState<Boolean>,
    private val statusState: MutableState<String?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = "Current Server Connection",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 13.sp
        )

        Spacer(Modifier.height(8.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Show compact "host:port" — strips the protocol, and injects the default port implied
            // by the scheme when the URL relies on it (http -> :80, https -> :443)
            val raw = urlState.value.trim()
            val currentDisplay = if (raw.isBlank()) "Not configured"
            else {
                try {
                    val hasScheme = raw.contains("://")
                    val assumed = if (hasScheme) raw else "http://$raw"
                    val uri = URI(assumed)
                    // URI.host can be null when the authority can't be parsed as a server name
                    // (an underscore, say), so host and port are then cut from the authority.
                    val host = uri.host ?: uri.authority.substringBefore(':')
                    // URI.port is -1 when the URL names no explicit port.
                    val port = if (uri.host != null) uri.port else uri.authority.substringAfter(':', "").toIntOrNull() ?: -1
                    if (port != -1) "$host:$port"
                    else {
                        val defaultPort = if (uri.scheme?.equals("https", ignoreCase = true) == true) 443 else 80
                        "$host:$defaultPort"
                    }
                } catch (e: Exception) {
                    // The URI constructor throws on malformed input such as embedded spaces. The
                    // fallback only removes lowercase scheme prefixes and any path, and it adds no
                    // port.
                    raw.removePrefix("https://").removePrefix("http://").substringBefore('/')
                }
            }

            // weight(1f) lets the text column take the row width that is left over.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = currentDisplay,
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.height(4.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Source:",
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 12.sp
                    )
                    // The badge is purple when StudioConnection.userConfigured is true and uses accentColor
                    // otherwise, drawn at 25% alpha behind text in the matching full colour.
                    Box(modifier = Modifier.clip(
                        RoundedCornerShape(6.dp)
                    ).background(
                        (if (StudioConnection.userConfigured) Color(0xFFB04DFF) else accentColor).copy(alpha = 0.25f)
                    ).padding(horizontal = 8.dp, vertical = 2.dp)) {
                        Text(
                            text = if (StudioConnection.userConfigured) "saved in Settings" else "built-in",
                            color = if (StudioConnection.userConfigured) Color(0xFFD6A4FF) else accentColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(14.dp))

        // The click handler is a StudioSettingsLoader built from the same shared states, with 0 as
        // its last argument.
        glassButton(
            text = "Reset to built-in connection",
            onClick = StudioSettingsLoader(appContext, urlState as MutableState<Any?>, tokenState as MutableState<Any?>, savedState, statusState as MutableState<Any?>, 0)
        )
    }
}
