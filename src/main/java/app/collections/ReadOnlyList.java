/*
 * Read-only list reached by index; its Companion checks a cursor position against a size.
 */
package app.collections;

public abstract class ReadOnlyList {
  public static final Companion Companion = new Companion();

  public abstract Object get(int index);

  public abstract int size();

  public static final class Companion {
    /** A position may be anywhere from 0 to size, both included. */
    public final void checkPositionIndex(int index, int size) {
      if (index < 0 || index > size) {
        throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
      }
    }
  }
}
