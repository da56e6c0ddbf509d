// Stands in for kotlinx.coroutines.internal.OnUndeliveredElementKt, handing on to its callUndeliveredElementCatchingException.
package b1;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

public final class a_2 {
  public static RuntimeException a(Function1 onUndeliveredElement, Object element, RuntimeException undeliveredElementException) {
    // Null passes this cast; any other value must be an UndeliveredElementException, else
    // ClassCastException.
    return OnUndeliveredElementKt.callUndeliveredElementCatchingException(onUndeliveredElement, element, (UndeliveredElementException) undeliveredElementException);
  }
}
