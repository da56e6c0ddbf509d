/*
 * Callback pair told when a T_2 is created and destroyed.
 */
package app.lifecycle;

import androidx.fragment.app.T_2;

public interface FragmentLifecycleHook {
  void onCreated(T_2 path);
  void onDestroyed(T_2 path);
}
