/*
 * A click action built in one of two ways. The tab constructor selects that tab in the state, and
 * the two-state constructor clears both states to null. The private mode field records which
 * constructor was used.
 */
package app.create.ui

import androidx.compose.runtime.MutableState

class TabClickAction private constructor(
    private val mode: Int,
    private val state: MutableState<Any?>,
    private val value: Any?
) : () -> Unit {
    constructor(tab: HomeTab, state: MutableState<Any?>) : this(
        0,
        state,
        tab
    )
    constructor(state: MutableState<*>, otherState: MutableState<*>) : this(
        1,
        state as MutableState<Any?>,
        otherState
    )
    override fun invoke() {
        when (mode) {
            0 -> state.value = value as HomeTab
            else -> {
                state.value = null
                (value as MutableState<Any?>).value = null
            }
        }
    }
}
