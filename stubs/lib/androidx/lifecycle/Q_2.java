// Stands in for androidx.lifecycle.SavedStateHandleSupport, handing on to its getSavedStateHandlesVM.
package androidx.lifecycle;

public final class Q_2 {
  public static ViewModel h(ViewModelStoreOwner owner) {
    return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
  }
}
