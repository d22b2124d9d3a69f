/* Stand-in for a bundled library's session owner with an event dispatcher. */
package unnamed;

public class SessionOwner {
    public Dispatcher getDispatcher() {
        return null;
    }
}
