/*
 * Walks a RingBuffer from startIndex for size elements, wrapping at capacity, and fetches each
 * element lazily inside hasNext. The state field records whether an element is already buffered,
 * the walk is finished, or the last fetch failed.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class RingBufferIterator implements Iterator, KMappedMarker {
  public Object nextItem;

  public IterState state = IterState.NotReady;

  public int index;

  public int remaining;

  public final RingBuffer list;

  public RingBufferIterator(RingBuffer list) {
    this.list = list;
    remaining = list.size();
    index = list.startIndex;
  }

  @Override
  public boolean hasNext() {
    // State is set to Failed before each read, so a read that threw makes every later call stop
    // here.
    if (state == IterState.Failed) {
      throw new IllegalArgumentException("Failed requirement.");
    }

    switch (state) {
      case Ready:
        return true;
      case Done:
        return false;
      default:
        state = IterState.Failed;
        if (remaining == 0) {
          state = IterState.Done;
        } else {
          // Example: with capacity 4, startIndex 3 and size 2, it reads slot 3 and then slot 0.
          nextItem = list.buffer[index];
          state = IterState.Ready;
          index = (index + 1) % list.capacity;
          --remaining;
        }
        return state == IterState.Ready;
    }
  }

  @Override
  public Object next() {
    if (!hasNext()) throw new NoSuchElementException();
    state = IterState.NotReady;
    return nextItem;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
