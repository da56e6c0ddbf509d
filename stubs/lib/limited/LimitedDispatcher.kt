// Stands in for kotlinx.coroutines.internal.LimitedDispatcher (internal): a task queue run one task at a time on an underlying kotlinx.coroutines.CoroutineDispatcher, drained by DispatchTask's last kind.
package limited

import app.lifecycle.DispatchTask
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class LimitedDispatcher(@JvmField val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val running = AtomicBoolean(false)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        // Only one draining task at a time; it is started when none is running.
        if (running.compareAndSet(false, true)) {
            val task = obtainTask() ?: return
            dispatcher.dispatch(this, DispatchTask(6, task, this))
        }
    }

    /** The next queued task, or null once the queue is empty, which ends the running drain. */
    fun obtainTask(): Runnable? {
        while (true) {
            queue.poll()?.let { return it }
            running.set(false)
            if (queue.isEmpty() || !running.compareAndSet(false, true)) return null
        }
    }
}
