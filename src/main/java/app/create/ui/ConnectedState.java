/*
 * Connection status for a live studio link. Every instance equals every other, since the class
 * carries no state, and hashCode and toString return fixed values to match.
 */
package app.create.ui;

public final class ConnectedState extends ConnectionStatus {
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConnectedState)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    return 1424757481;
  }

  public final String toString() {
    return "Connected(label=Connected)";
  }
}
