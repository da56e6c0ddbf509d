/*
 * Picks the activity's top-level screen, and a separate operator checks coroutine context elements
 * during emission. Mode 1 wraps mode 0 in a dark Material theme. Mode 0 shows the locked screen
 * when biometrics are available, the token is valid and the activity is still locked. Otherwise it
 * shows the app content once both base URL and token are set, or else the unconfigured screen.
 * Finishing that screen sets a remembered flag, which lets the app content open on Settings.
 */
package app.create.ui

import androidx.biometric.BiometricManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.studio.social.MainActivity

class ContentComposable(
    private val target: Any,
    private val mode: Int
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val activity = target as MainActivity
                val canBiometric = remember { BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS }

                // Starts false, and StateSetterAction mode 0 sets it to true; because it is
                // remembered, the value persists across recompositions.
                val showSettingsDuringSetup = remember { mutableStateOf<Any?>(false) }

                if (canBiometric && StudioConnection.appLockEnabled && !activity.isUnlockedState.value) {
                    val unlockClick = remember(activity) { MainActivityAction(activity, 2) }
                    LockedScreen(unlockClick)
                } else if (!StudioConnection.baseUrl.isBlank() && !StudioConnection.apiToken.isBlank() || showSettingsDuringSetup.value as Boolean) {
                    // Settings is chosen only while the setup flag is set and a setting is still
                    // blank; for example, a set URL with a blank token opens Settings, and a
                    // complete setup opens Create.
                    val startTab = if (showSettingsDuringSetup.value as Boolean && (StudioConnection.baseUrl.isBlank() || StudioConnection.apiToken.isBlank())) HomeTab.Settings else HomeTab.Create
                    val onSecureChange = remember(activity) { SwitchLambda(activity, 0) }
                    AppContent(startTab) { onSecureChange(it) }
                } else {
                    val onFinish = remember { StateSetterAction(showSettingsDuringSetup, 0) }
                    UnconfiguredScreen(onFinish)
                }
            }
            1 -> {
                val activity = target as MainActivity
                MaterialTheme(colorScheme = darkColorScheme()) {
                    ContentComposable(activity, 0)()
                }
            }
        }
    }

    /**
     * Folds over context elements and adds one to count for each element it accepts. It returns
     * Int.MIN_VALUE for an element that is not the identical instance stored under the same key in
     * target's g.
     */
    operator fun invoke(count: Int, element: kotlin.coroutines.CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = (target as a1.v).g.get(key)
        if (key === kotlinx.coroutines.Job.Key) {
            val job = collectElement as kotlinx.coroutines.Job?
            var parent: kotlinx.coroutines.Job? = null
            var child: kotlinx.coroutines.Job? = element as kotlinx.coroutines.Job

            // Walk up the parent jobs until the collector's job or a job that is not a b1.r_2
            while (child != null) {
                if (child === job || child !is b1.r_2) {
                    parent = child
                    break
                }
                child = child.parent
            }

            // Ending on a job other than the collector's, including a null parent, means the
            // emission came from another coroutine.
            if (parent !== job) {
                throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $parent, expected child of $job.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            // When the collector has no job, this element adds nothing to the count.
            return if (job != null) count + 1 else count
        }
        return if (element !== collectElement) Int.MIN_VALUE else count + 1
    }
}
