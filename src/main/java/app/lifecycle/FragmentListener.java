/*
 * Callback pair told when a T_2 is attached and detached.
 */
package app.lifecycle;

import androidx.fragment.app.T_2;

public interface FragmentListener {
  void onAttached(T_2 path);
  void onDetached(T_2 path);
}
