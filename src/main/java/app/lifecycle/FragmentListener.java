/*
 * Callback pair told when a Fragment is attached and detached.
 */
package app.lifecycle;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
  void onAttached(Fragment path);
  void onDetached(Fragment path);
}
