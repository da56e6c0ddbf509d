/*
 * Coroutine body that, when invoked with a scope, launches a HistoryLoader in the captured scope
 * and returns without waiting for it. The captured UI, tab and error MutableState objects are
 * handed to that loader.
 */
package app.create.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import app.util.UnitValue;
import continuation.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import functions.Function2;
import runtime.KotlinRuntimeHelpers;

public final class StartSessionLambda extends SuspendLambda implements Function2 {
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
    StartSessionLambda create = (StartSessionLambda) create((CoroutineScope) obj, (Continuation) obj2);
    UnitValue unit = UnitValue.INSTANCE;
    create.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    KotlinRuntimeHelpers.throwOnFailure(obj);
    List platformNames = CreateScreen.platformNames;
    HistoryLoader loader = new HistoryLoader(this.uiState, this.tabState, this.errorState, null);
    CoroutineBuilders.launch(this.scope, null, null, loader, 3);
    return UnitValue.INSTANCE;
  }
}
