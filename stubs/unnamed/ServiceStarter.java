/* Stand-in for the bundled library service whose suspending start ServiceStartContinuation runs. */
package unnamed;

public class ServiceStarter {
    public PendingWork pendingWork;
    public ServiceState state;

    public static Object start(ServiceStarter owner, Continuation continuation) {
        return null;
    }

    public static Object compute(ServiceStarter owner, boolean flag, Continuation continuation) {
        return null;
    }

    public UpdateSource source() {
        return null;
    }

    public Object initialize(Continuation continuation) {
        return null;
    }
}
