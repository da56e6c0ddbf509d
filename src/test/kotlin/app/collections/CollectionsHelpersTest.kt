/*
 * Tests three collection helpers: RingBufferIterator over a RingBuffer, including the state it
 * keeps after a failed read; RingBufferListIterator moving both ways over the three-item list abc;
 * and IterableWrapper, whose kind decides whether a second pass restarts.
 */
package app.collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class CollectionsHelpersTest {
    private val abc = object : ReadOnlyList() {
        override fun get(index: Int) = "abc"[index].toString()
        override fun size() = 3
    }

    @Test
    fun ringBufferWrapsAroundThenIsDone() {
        // Here 3 and 2 read slot 3, wrap to slot 0, then end in Done.
        val iterator = RingBufferIterator(RingBuffer(arrayOf("s0", "s1", "s2", "s3"), 3, 2))
        assertEquals(listOf("s3", "s0"), iterator.asSequence().toList())
        assertFalse(iterator.hasNext())
        assertEquals(IterState.Done, iterator.state)
    }

    @Test
    fun failedReadStopsEveryLaterCall() {
        val iterator = RingBufferIterator(RingBuffer(arrayOf("s0"), 5, 1))
        // Slot 5 lies past the one-slot array, so the first read throws; the iterator then stays
        // Failed and later calls throw IllegalArgumentException instead.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { iterator.hasNext() }
        assertEquals(IterState.Failed, iterator.state)
        assertThrows(IllegalArgumentException::class.java) { iterator.hasNext() }
    }

    @Test
    fun listIteratorMovesBackAndForth() {
        // Starting at 3, the end of abc, previous gives c and leaves nextIndex at 2; 4 is past the
        // end and refused.
        val iterator = RingBufferListIterator(abc, 3)
        assertEquals("c", iterator.previous())
        assertEquals(2, iterator.nextIndex())
        assertEquals(1, iterator.previousIndex())
        assertEquals("c", iterator.next())
        assertFalse(iterator.hasNext())
        assertThrows(IndexOutOfBoundsException::class.java) { RingBufferListIterator(abc, 4) }
    }

    @Test
    fun iterableWrapperKindZeroRestartsOtherKindsRunOnce() {
        val fresh = IterableWrapper(listOf(1, 2), 0)
        assertEquals(listOf(1, 2), fresh.toList())
        assertEquals(listOf(1, 2), fresh.toList())
        val once = IterableWrapper(listOf(1, 2).iterator(), 1)
        assertEquals(listOf(1, 2), once.toList())
        assertEquals(emptyList<Any?>(), once.toList())
    }
}
