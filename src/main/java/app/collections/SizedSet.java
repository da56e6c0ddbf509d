/*
 * Same as SizedCollection but for sets, with add left abstract for subclasses.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public abstract class SizedSet extends AbstractSet implements Set, KMutableSet {
  public abstract int getSize();

  @Override
  public abstract boolean add(Object obj);

  @Override
  public final int size() {
    return getSize();
  }
}
