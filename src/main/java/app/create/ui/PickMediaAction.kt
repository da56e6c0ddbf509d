/*
 * Turns a stored value into a no-argument callback whose effect depends on kind. Kind 0 opens the
 * system picker for photos and videos, and kind 1 returns the stored value unchanged.
 */
package app.create.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickMediaAction(private val value: Any?, private val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // With ImageAndVideo the user may choose either type. The picked item goes to the
                // callback registered with the launcher, and invoke returns Unit here.
                val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                (value as ActivityResultLauncher<PickVisualMediaRequest>).launch(request)
            }
            1 -> value
            else -> androidx.lifecycle.Q_2.h(value as androidx.lifecycle.ViewModelStoreOwner)
        }
    }
}
