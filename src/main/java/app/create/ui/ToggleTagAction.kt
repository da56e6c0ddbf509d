/*
 * Builds a tag-chip callback that updates a shared state according to kind. Kind 0 stores the tag
 * as the single selected value, and any other kind toggles the tag within a set.
 */
package app.create.ui

import androidx.compose.runtime.MutableState

class ToggleTagAction(private val tag: String, private val tagsState: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // The cast is unchecked, so a state that holds something other than a String is not
            // caught here.
            0 -> (tagsState as MutableState<String>).value = tag
            else -> {
                // Adds the tag if missing, removes it otherwise.
                val selectedState = tagsState as MutableState<Set<String>>
                // For example, with {"a","b"}, tag "a" gives {"b"} and tag "c" gives
                // {"a","b","c"}. A new Set is assigned each time, so the state registers the
                // change.
                selectedState.value = if (selectedState.value.contains(tag)) selectedState.value - tag else selectedState.value + tag
            }
        }
    }
}
