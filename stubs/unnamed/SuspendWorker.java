/* Stand-in for the bundled library worker whose suspending run SuspendContinuation re-enters. */
package unnamed;

public class SuspendWorker {
    public Object run(FrameData frame, Continuation continuation) {
        return null;
    }
}
