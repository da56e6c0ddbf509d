// Stands in for androidx.activity.compose's PredictiveBackHandlerCallback (internal), an androidx.activity.OnBackPressedCallback.
package c

import androidx.activity.OnBackPressedCallback

abstract class p(enabled: Boolean) : OnBackPressedCallback(enabled)
