/*
 * Kind 0 sends wrapper to auroraBackground as box content, and any other kind sends it to
 * SettingsScreen as a callback.
 */
package app.create.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
fun ComposableRecomposer(kind: Int, wrapper: Any?) {
    when (kind) {
        0 -> auroraBackground(wrapper as @Composable BoxScope.() -> Unit)
        else -> SettingsScreen(wrapper as ((Any?) -> Unit))
    }
}
