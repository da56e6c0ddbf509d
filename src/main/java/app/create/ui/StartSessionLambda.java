/*
 * Coroutine body that, when invoked with a scope, launches a HistoryLoader in the captured scope
 * and returns without waiting for it. The captured UI, tab and error MutableState objects are
 * handed to that loader.
 */
package app.create.ui;

import androidx.compose.runtime.MutableState;

import app.util.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StartSessionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MutableState errorState;
  public final CoroutineScope scope;
  public final MutableState tabState;
  public final MutableState uiState;

  public StartSessionLambda(CoroutineScope scope, MutableState uiState, MutableState tabState, MutableState errorState, Continuation continuation) {
    super(2, continuation);
    this.scope = scope;
    this.uiState = uiState;
    this.tabState = tabState;
    this.errorState = errorState;
  }

  /**
   * Builds a fresh copy bound to the new continuation, carrying the same captured scope and
   * states; the obj argument is not used.
   */
  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new StartSessionLambda(this.scope, this.uiState, this.tabState, this.errorState, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // invoke never runs this instance itself: it makes a fresh copy through create and drives that
    // copy with Unit, so each call starts independently.
    StartSessionLambda create = (StartSessionLambda) create(obj, (Continuation) obj2);
    UnitValue unit = UnitValue.INSTANCE;
    create.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    HistoryLoader loader = new HistoryLoader(this.uiState, this.tabState, this.errorState);
    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> loader.load(continuation));
    return UnitValue.INSTANCE;
  }
}
