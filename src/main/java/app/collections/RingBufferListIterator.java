/*
 * Read-only list iterator over a ReadOnlyList, starting at a given cursor and able to move
 * backward with previous. Every mutating method throws UnsupportedOperationException.
 */
package app.collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class RingBufferListIterator extends ReadOnlyListIterator implements ListIterator {
  public final ReadOnlyList list;

  public RingBufferListIterator(ReadOnlyList list, int index) {
    super(list);
    this.list = list;
    // The start index is checked against the list size before it is stored.
    ReadOnlyList.Companion.checkPositionIndex(index, list.size());
    this.index = index;
  }

  @Override
  public void add(Object obj) {
    throw new UnsupportedOperationException(
        "Operation is not supported for read-only collection");
  }

  @Override
  public boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public int nextIndex() {
    return index;
  }

  @Override
  public Object previous() {
    if (!hasPrevious()) throw new NoSuchElementException();
    // The cursor moves first, so previous returns the element just before it: from cursor 3 it
    // yields get(2) and leaves the cursor at 2.
    index--;
    return list.get(index);
  }

  @Override
  public int previousIndex() {
    return index - 1;
  }

  @Override
  public void set(Object obj) {
    throw new UnsupportedOperationException(
        "Operation is not supported for read-only collection");
  }
}
