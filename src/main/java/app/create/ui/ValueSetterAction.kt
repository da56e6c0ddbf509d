/*
 * Wraps a MutableState as a one-argument callback, such as a text field's onValueChange, that
 * stores each received value into the state.
 */
package app.create.ui

import androidx.compose.runtime.MutableState

class ValueSetterAction<T>(private val state: MutableState<T>, private val kind: Int) : (T) -> Unit {
    override fun invoke(value: T) {
        // Kind 0 carries text input, any other kind a Boolean flag.
        when (kind) {
            0 -> state.value = value
            else -> state.value = value
        }
    }
}
