/* Stand-in for the bundled library object whose suspending receive SuspendReceiveContinuation re-enters. */
package unnamed;

public class SuspendStateMachine {
    public Object receive(Object first, Object second, Continuation continuation) {
        return null;
    }
}
