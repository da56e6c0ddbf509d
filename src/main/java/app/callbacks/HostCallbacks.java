/*
 * Callbacks for a host being attached and for a fragment view being created.
 */
package app.callbacks;

import androidx.fragment.app.T_2;

import consumers.Consumer;

public interface HostCallbacks {
  void onHostAttached(Consumer host);
  void onFragmentViewCreated(T_2 path);
}
