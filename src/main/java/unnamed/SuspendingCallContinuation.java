package unnamed;

public final class SuspendingCallContinuation extends BaseContinuation {

  public Object input;
  public SuspendState state;
  public int flags;

  public final SuspendingCall helper;

  public SuspendingCallContinuation(SuspendingCall helper, BaseContinuation base) {
    super(base);
    this.helper = helper;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // The resumed value is stored first so that helper.call can read it when it re-enters.
    this.input = obj;
    // set the sign bit of the label before re-entering the call
    this.flags |= Integer.MIN_VALUE;
    return this.helper.call(this);
  }

}
