/*
 * A one-argument callback whose behaviour is picked by mode, with target cast to the type that
 * mode expects, so a mismatched target or argument throws ClassCastException only when it is
 * called. Mode 0 turns FLAG_SECURE on or off for the activity window and returns Unit. The other
 * modes render values as strings, look up items or invoke the target.
 */
package app.create.ui

import android.app.Activity
import android.view.View
import androidx.core.view.allViews
import com.studio.social.MainActivity

class SwitchLambda(
    private val target: Any,
    private val mode: Int
) : (Any?) -> Any? {

    /**
     * The no-argument form uses mode 4, which ignores its argument and returns whatever invoking
     * e.g_2.f returns.
     */
    constructor() : this(e.g_2.f, 4)

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val enabled = value as Boolean
                val activity: Activity = target as MainActivity
                val flag = android.view.WindowManager.LayoutParams.FLAG_SECURE
                // Passing FLAG_SECURE as both flags and mask sets only that bit and leaves the
                // window's other flags unchanged.
                if (enabled) {
                    activity.window.setFlags(flag, flag)
                } else {
                    activity.window.clearFlags(flag)
                }
                Unit
            }
            1 -> {
                val index = (value as Number).toInt()
                (target as List<*>).get(index)
                null
            }
            2 -> {
                // This is an identity check, not equals: only the very same object yields the
                // marker, so an equal but distinct collection still prints through its toString.
                if (value === target) "(this Collection)" else "$value"
            }
            3 -> {
                val entry = value as kotlin.collections.Map.Entry<*, *>
                C0.h_2.`_access$toString`(target as C0.h_2, entry)
            }
            4 -> {
                (target as Function0<*>).invoke()
            }
            5 -> {
                val index = (value as Number).toInt()
                (target as MatchGroupCollection).get(index)
            }
            6 -> {
                // match.last is used as an inclusive end, hence the +1: first=2 and last=4 yield
                // the characters at indices 2 through 4.
                val match = value as IntRange
                (target as CharSequence).subSequence(match.first, match.last + 1).toString()
            }
            7 -> {
                val entry = value as Map.Entry<*, *>
                val children = target as Collection<*>
                val view = entry.value as View
                val children2 = view.allViews
                children.plus(children2)
            }
            8 -> {
                (target as kotlinx.coroutines.sync.Semaphore).release()
                Unit
            }
            9 -> {
                // Modes 9 and 10 return "(this)" when the argument is the target itself, so a
                // self-reference prints as that marker and not as its own text.
                if (value !== (target as androidx.collection.ObjectList<*>)) "$value" else "(this)"
            }
            else -> {
                if (value !== (target as androidx.collection.ScatterSet<*>)) "$value" else "(this)"
            }
        }
    }
}
