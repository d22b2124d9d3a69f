/* Stand-in for the bundled library object whose suspending send SuspendSendContinuation re-enters. */
package unnamed;

public class SuspendingSender {
    public Object send(Object value, Continuation continuation) {
        return null;
    }
}
