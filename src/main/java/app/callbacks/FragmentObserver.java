/*
 * Callbacks told when a Fragment starts and when it stops.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

public interface FragmentObserver {
  void onFragmentStarted(Fragment path);
  void onFragmentStopped(Fragment path);
}
