/* Stand-in for a bundled library's session that knows its owner. */
package unnamed;

public class TrackedSession {
    public SessionOwner getOwner() {
        return null;
    }
}
