/*
 * Holds no state; toString always gives the fixed text kotlin.Unit.
 */
package app.util;

/**
 * Singleton value returned where there is no other result.
 */
public final class UnitValue {

  public static final UnitValue INSTANCE = new UnitValue();

  @Override
  public final String toString() {
    return "kotlin.Unit";
  }
}
