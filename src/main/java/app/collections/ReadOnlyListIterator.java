/*
 * Forward iterator over a ReadOnlyList: index is the cursor, and next returns the element at it
 * and moves it on by one. remove throws UnsupportedOperationException.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReadOnlyListIterator implements Iterator {
  private final ReadOnlyList list;

  public int index;

  public ReadOnlyListIterator(ReadOnlyList list) {
    this.list = list;
  }

  @Override
  public boolean hasNext() {
    return index < list.size();
  }

  @Override
  public Object next() {
    if (!hasNext()) throw new NoSuchElementException();
    return list.get(index++);
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
