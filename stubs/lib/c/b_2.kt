// Stands in for the DisposableEffectResult that androidx.activity.compose's back handlers return: disposing it removes the callback (kind tells which handler made it).
package c

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

class b_2(private val callback: OnBackPressedCallback, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}
