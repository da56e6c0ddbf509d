/*
 * exceptionOrNull returns a Failure's exception, and null for anything else, null included.
 */
package app.util;

import java.io.Serializable;

import kotlin.Result.Failure;

public abstract class Results implements Serializable {
  public static final Throwable exceptionOrNull(Object obj) {
    return obj instanceof Failure ? ((Failure) obj).exception : null;
  }
}
