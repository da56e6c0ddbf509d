/*
 * Three severity levels; declaration order fixes their ordinals.
 */
package app.util;

public enum Severity {
  WARNING,
  ERROR,
  HIDDEN
}
