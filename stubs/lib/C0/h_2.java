// Stands in for kotlin.collections.AbstractMap with the accessor its entry-printing lambda calls (the map's own private toString of an entry).
package C0;

import java.util.Map;

public abstract class h_2 extends kotlin.collections.AbstractMap<Object, Object> {
  /** Prints an entry as key=value, where the map itself prints as (this Map). */
  public static String _access$toString(h_2 map, Map.Entry entry) {
    return toString(map, entry.getKey()) + "=" + toString(map, entry.getValue());
  }

  private static String toString(h_2 map, Object o) {
    return o == map ? "(this Map)" : String.valueOf(o);
  }
}
