/*
 * Three mode constants that carry no behaviour of their own here.
 */
package app.util;

public enum LazyMode {
  SYNCHRONIZED,
  PUBLICATION,
  NONE
}
