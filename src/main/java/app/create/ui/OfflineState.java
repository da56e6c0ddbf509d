/*
 * Connection status for when the studio cannot be reached. Like ConnectedState, it holds no
 * fields, so all instances compare equal and share one fixed hash, and toString embeds the fixed
 * user-facing message.
 */
package app.create.ui;

public final class OfflineState extends ConnectionStatus {
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof OfflineState)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    return -1358765675;
  }

  public final String toString() {
    return "Offline(message=Can't reach your studio. Check that your PC is on and connected.)";
  }
}
