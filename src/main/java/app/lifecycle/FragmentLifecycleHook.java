/*
 * Callback pair told when a Fragment is created and destroyed.
 */
package app.lifecycle;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleHook {
  void onCreated(Fragment path);
  void onDestroyed(Fragment path);
}
