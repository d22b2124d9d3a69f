/* Stand-in for the dispatch of appcompat's ActionBar.OnMenuVisibilityListener. */
package unnamed;

public final class ListenerHelper {
    public static void notifyChanged() {
    }
}
