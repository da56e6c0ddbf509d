/*
 * Runnable whose kind selects one small job: storing an ActivityWatcher token, unregistering a
 * watcher, stopping an activity through reflection, delivering a font, passing a value to a
 * consumer, resuming a continuation, or draining a LimitedDispatcher's queue. Every job reads its
 * two inputs from target and argument.
 */
package app.lifecycle;

import android.app.Application;
import android.graphics.Typeface;

import java.lang.reflect.Method;

import androidx.core.util.Consumer;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CancellableContinuation;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import fontprovider.FontCallbackHolder;
import kotlinx.coroutines.android.HandlerDispatcher;
import limited.LimitedDispatcher;

public final class DispatchTask implements Runnable {
  public final Object argument;
  public Object target;
  public final int kind;

  public DispatchTask(int i, Object obj, Object obj2) {
    this.kind = i;
    this.target = obj;
    this.argument = obj2;
  }

  /**
   * The boolean is never read. It only picks this overload, which stores the two objects in
   * reverse order: argument first, target last.
   */
  public DispatchTask(int i, Object obj, boolean z, Object obj2) {
    this.kind = i;
    this.argument = obj;
    this.target = obj2;
  }

  @Override
  public final void run() {
    try {
      switch (kind) {
        case 0:
          ((ActivityWatcher) target).token = argument;
          break;
        case 1:
          ((Application) argument).unregisterActivityLifecycleCallbacks((ActivityWatcher) target);
          break;
        case 2:
          try {
            Method method = SubmitPostCoroutine.performStopWithReason;
            Object token = target;
            Object activityThread = argument;
            // Prefers the stop method that also takes a reason string, and falls back to the
            // two-argument form when that method was not found.
            if (method != null) {
              method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
            } else {
              SubmitPostCoroutine.performStop.invoke(activityThread, token, Boolean.FALSE);
            }
          } catch (RuntimeException e) {
            // Only a plain RuntimeException whose message begins with Unable to stop escapes;
            // subclasses and every other failure are swallowed.
            if (e.getClass() == RuntimeException.class && e.getMessage() != null
                && e.getMessage().startsWith("Unable to stop")) {
              throw e;
            }
          } catch (Throwable th) {
            // Other reflection failures are ignored.
          }
          break;
        case 3:
          FontCallback callback = ((FontCallbackHolder) target).callback;
          if (callback != null) {
            callback.onFontRetrieved((Typeface) argument);
          }
          break;
        case 4:
          ((Consumer) target).accept(argument);
          break;
        case 5:
          ((CancellableContinuation) target).resumeUndispatched((HandlerDispatcher) argument, Unit.INSTANCE);
          break;
        default:
          int runs = 0;
          LimitedDispatcher limited;
          // Runs at least 16 tasks; after that it continues only while the underlying dispatcher
          // reports that no dispatch is needed. At runs 16 with dispatch needed, the loop exits
          // and this runnable requeues itself, with the next task already in target.
          do {
            try {
              ((Runnable) target).run();
            } catch (Throwable th) {
              // A failing task is reported to the coroutine exception handler and does not stop
              // the loop.
              CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
            }
            limited = (LimitedDispatcher) argument;
            Runnable next = limited.obtainTask();
            if (next == null) {
              return;
            }
            target = next;
          } while (++runs < 16 || !limited.dispatcher.isDispatchNeeded(limited));
          // After a batch of tasks, hand the rest back to the underlying dispatcher.
          limited.dispatcher.dispatch(limited, this);
          break;
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Throws any Throwable unchanged, checked ones included. The return type only lets callers write
   * throw rethrow(th).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
