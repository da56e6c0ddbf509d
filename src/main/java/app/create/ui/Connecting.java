/*
 * Connecting status kept as one shared instance; equality is by identity.
 */
package app.create.ui;

public final class Connecting extends ConnectionStatus {
  public static final Connecting INSTANCE = new Connecting();
}
