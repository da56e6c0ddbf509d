/*
 * Sequence over a source: kind 0 gets a fresh iterator from an Iterable on each call, while any
 * other kind returns the same stored Iterator, so it can be walked only once.
 */
package app.collections;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
  public final Object source;
  public final int kind;

  public IterableWrapper(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    switch (kind) {
      case 0:
        return ((Iterable) source).iterator();
      default:
        return (Iterator) source;
    }
  }
}
