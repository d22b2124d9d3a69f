/* Stand-in for the bundled library pending work that ServiceStartContinuation waits for. */
package unnamed;

public class PendingWork {
    public Object deferred;
}
