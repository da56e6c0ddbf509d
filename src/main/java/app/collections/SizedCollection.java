/*
 * Adapts AbstractCollection so subclasses supply getSize; size is final and always returns it.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;

import kotlin.jvm.internal.markers.KMutableCollection;

public abstract class SizedCollection extends AbstractCollection implements Collection, KMutableCollection {
  public abstract int getSize();

  @Override
  public final int size() {
    return getSize();
  }
}
