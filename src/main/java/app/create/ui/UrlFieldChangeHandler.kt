/*
 * Handles edits to the URL field: it stores the new text, clears the saved flag through
 * updateState and drops any earlier error message.
 */
package app.create.ui

import androidx.compose.runtime.MutableState

class UrlFieldChangeHandler(
    private val urlState: MutableState<String>,
    private val savedState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val variant: Int,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        urlState.value = it
        updateState(savedState, false)
        errorState.value = null
    }
}
