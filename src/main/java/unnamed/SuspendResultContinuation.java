/*
 * Continuation that resumes a stored coroutine function, handing it the value it was resumed with.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SuspendResultContinuation extends BaseContinuation {
  public final Function2 coroutine;
  public Object result;
  public int resultState;

  public SuspendResultContinuation(Function2 coroutine, Continuation continuation) {
    super(continuation);
    this.coroutine = coroutine;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets the sign bit, so resultState turns negative while its low bits keep their value; the
    // coroutine is then re-entered with this continuation.
    this.resultState |= Integer.MIN_VALUE;
    return this.coroutine.invoke(null, this);
  }
}
