/*
 * One function object whose three constructor slots are read differently for each kind. Kind 0
 * checks a chosen Uri, kind 1 takes a Throwable, and all other kinds take a DisposableEffectScope.
 * The casts are unchecked, so the slot types must match the kind, or invoke throws
 * ClassCastException.
 */
package app.create.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext

/** One-argument callbacks, chosen by [kind]. */
class CallbackDispatcher(
    private val kind: Int,
    private val environment: Any?,
    private val phaseLatch: Any?,
    private val payloadLatch: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        when (kind) {
            0 -> {
                val uri = event as Uri?
                if (uri != null) {
                    val context = environment as Context
                    val uriState = phaseLatch as MutableState<Uri?>
                    val errorState = payloadLatch as MutableState<String?>
                    // Here phaseLatch holds the selected Uri and payloadLatch holds the message.
                    // After the check exactly one of them is non-null: either the accepted Uri or
                    // the rejection message.
                    val (isValid, message) = StudioConnection.checkFileSize(context, uri)
                    if (!isValid) {
                        uriState.value = null; errorState.value = message
                    } else {
                        uriState.value = uri; errorState.value = null
                    }
                }
                return Unit
            }
            1 -> {
                val onUndeliveredElement = environment as (Any?) -> Unit
                val element = phaseLatch
                val exception = b1.a_2.a(onUndeliveredElement, element, null)
                // The exception is passed on only when it is non-null, with payloadLatch used as
                // its CoroutineContext.
                if (exception != null) @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class) kotlinx.coroutines.handleCoroutineException(payloadLatch as CoroutineContext, exception)
                return Unit
            }
            2 -> {
                val disposer = event as DisposableEffectScope
                val overlay = environment as androidx.activity.OnBackPressedDispatcher
                val owner = phaseLatch as androidx.lifecycle.LifecycleOwner
                val bridge = payloadLatch as c.g_2
                overlay.addCallback(owner, bridge)
                // This branch and the last one differ only in the bridge type and the number
                // passed to c.b_2, which is 1 here and 2 there.
                return c.b_2(bridge, 1)
            }
            else -> {
                val disposer = event as DisposableEffectScope
                val overlay = environment as androidx.activity.OnBackPressedDispatcher
                val owner = phaseLatch as androidx.lifecycle.LifecycleOwner
                val bridge = payloadLatch as c.p
                overlay.addCallback(owner, bridge)
                return c.b_2(bridge, 2)
            }
        }
    }
}
