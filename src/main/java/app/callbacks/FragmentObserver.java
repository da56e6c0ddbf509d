/*
 * Callbacks told when a T_2 starts and when it stops.
 */
package app.callbacks;

import androidx.fragment.app.T_2;

public interface FragmentObserver {
  void onFragmentStarted(T_2 path);
  void onFragmentStopped(T_2 path);
}
