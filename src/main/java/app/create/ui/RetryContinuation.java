/*
 * Saves the working values of StudioConnection.retryWithBackoff across suspension: the last
 * IOException, the attempt count and related state. On resume it stores the result, sets the top
 * bit of resultFlags, and calls back into retryWithBackoff with itself.
 */
package app.create.ui;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class RetryContinuation extends ContinuationImpl {
  public IOException lastError;
  public int attempt;
  public Function0 recomposeScope;
  public Object result;
  public int resultFlags;

  public RetryContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.resultFlags |= Integer.MIN_VALUE;
    return StudioConnection.INSTANCE.retryWithBackoff(null, this);
  }
}
