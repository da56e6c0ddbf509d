// Stands in for the callback that androidx.activity.compose's BackHandler registers, an androidx.activity.OnBackPressedCallback.
package c

import androidx.activity.OnBackPressedCallback

abstract class g_2(enabled: Boolean) : OnBackPressedCallback(enabled)
