/* Stand-in for the bundled library call whose suspending body SuspendingCallContinuation re-enters. */
package unnamed;

public class SuspendingCall {
    public Object call(Continuation continuation) {
        return null;
    }
}
