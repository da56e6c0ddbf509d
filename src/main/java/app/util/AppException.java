/*
 * Unchecked exception with the usual set of constructors, which pass message and cause straight to
 * RuntimeException. As a RuntimeException it needs no throws clause at any call site.
 */
package app.util;

public final class AppException extends RuntimeException {
  /**
   * Creates a new instance of {@link AppException} without detail message and cause.
   */
  public AppException() {}

  public AppException(int code) {

  }

  /**
   * Constructs an instance of {@link AppException} with the specified detail message.
   * @param message the detail message.
   */
  public AppException(String message) {
    super(message);
  }

  /**
   * Constructs an instance of {@link AppException} with the specified detail message and cause.
   *
   * @param message the detail message.
   * @param cause the cause; may be null.
   */
  public AppException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructs an instance of {@link AppException} with the specified cause.
   *
   * @param cause the cause; may be null.
   */
  public AppException(Throwable cause) {
    super(cause);
  }
}
