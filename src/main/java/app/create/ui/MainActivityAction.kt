/*
 * Runs an action on the activity: modes 0 and 1 mark it unlocked, and any other mode shows the
 * biometric prompt with a mode-1 action as its argument.
 */
package app.create.ui

import com.studio.social.MainActivity

class MainActivityAction(
    private val activity: MainActivity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> activity.isUnlockedState.value = true
            1 -> activity.isUnlockedState.value = true
            else -> activity.showBiometricPrompt(MainActivityAction(activity, 1))
        }
    }
}
