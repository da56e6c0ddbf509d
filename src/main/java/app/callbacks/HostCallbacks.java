/*
 * Callbacks for a host being attached and for a fragment view being created.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import androidx.core.util.Consumer;

public interface HostCallbacks {
  void onHostAttached(Consumer host);
  void onFragmentViewCreated(Fragment path);
}
