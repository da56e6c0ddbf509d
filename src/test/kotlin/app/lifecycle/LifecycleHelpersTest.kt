/*
 * Robolectric tests of the lifecycle helpers: ActivityWatcher with DispatchTask for an activity
 * destroyed without being started, DispatchTask kind 4 calling a Consumer, CloseableRegistry after
 * closing, and ViewModelFactory creating a model by class.
 */
package app.lifecycle

import android.app.Activity
import android.os.Looper
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.CloseableRegistry
import app.viewmodel.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class SampleViewModel : ViewModel()

@RunWith(RobolectricTestRunner::class)
class LifecycleHelpersTest {
    @Test
    fun destroyedNeverStartedActivityGetsOneStop() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val watcher = ActivityWatcher(activity)
        val token = SubmitPostCoroutine.tokenField.get(activity)
        // Kind 0 hands the activity's token to the watcher; idling then drains earlier posts so
        // the isIdle checks see only what the pauses add.
        DispatchTask(0, watcher, token).run()
        assertSame(token, watcher.token)
        val mainLooper = shadowOf(Looper.getMainLooper())
        mainLooper.idle()

        watcher.onActivityDestroyed(activity)
        // The first pause after destruction marks the watcher paused and queues work on the main
        // looper.
        watcher.onActivityPaused(activity)
        assertTrue(watcher.wasPaused)
        assertFalse(mainLooper.isIdle)
        mainLooper.idle()
        // Once that work has run, another pause queues nothing, so only one stop is posted.
        watcher.onActivityPaused(activity)
        assertTrue(mainLooper.isIdle)
    }

    @Test
    fun consumerKindPassesTheArgument() {
        val received = mutableListOf<Any?>()
        DispatchTask(4, Consumer<Any?> { received += it }, "value").run()
        assertEquals(listOf("value"), received)
    }

    @Test
    fun closedRegistryClosesLateAdditionsAtOnce() {
        val closed = mutableListOf<String>()
        val registry = CloseableRegistry()
        registry.addCloseable { closed += "early" }
        // With closed set, the late closeable is closed at once and not kept; early stays open as
        // the only entry.
        registry.closed = true
        registry.addCloseable { closed += "late" }
        assertEquals(listOf("late"), closed)
        assertEquals(1, registry.closeables.size)
    }

    @Test
    fun factoryCreatesTheRequestedViewModel() {
        val model = ViewModelFactory.create(SampleViewModel::class, CreationExtras.Empty)
        assertTrue(model is SampleViewModel)
    }
}
