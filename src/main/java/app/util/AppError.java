/*
 * Error subclass carrying a message and, optionally, a cause. Because it extends Error rather than
 * Exception, ordinary catch (Exception e) blocks do not catch it.
 */
package app.util;

public final class AppError extends Error {
  /**
   * Constructs an {@link AppError} with the specified detail message.
   * @param message the detail message.
   */
  public AppError(String message) {
    super(message);
  }

  public AppError(String message, int code) {
    super(message);
  }

  /**
   * Constructs an {@link AppError} with the specified detail message and cause.
   *
   * @param message the detail message.
   * @param cause the cause; may be null.
   */
  public AppError(String message, Throwable cause) {
    super(message, cause);
  }
}
