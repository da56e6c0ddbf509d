/*
 * Fixed-capacity buffer whose size elements start at startIndex and wrap around at capacity, as
 * RingBufferIterator walks them.
 */
package app.collections;

public final class RingBuffer {
  public final Object[] buffer;
  public final int capacity;
  public final int startIndex;
  private final int size;

  public RingBuffer(Object[] buffer, int startIndex, int size) {
    this.buffer = buffer;
    this.capacity = buffer.length;
    this.startIndex = startIndex;
    this.size = size;
  }

  public int size() {
    return size;
  }
}
