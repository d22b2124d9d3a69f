/* Stand-in for a bundled library's tracker of an active/inactive state. */
package unnamed;

public class ActiveStateTracker {
    public ActiveCallback activeCallback;

    public void onInactive() {
    }
}
