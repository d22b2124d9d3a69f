/* Stand-in for the webview_flutter_android plugin's Pigeon instance manager. */
package unnamed;

public class InstanceRegistry {
    public boolean containsInstance(Object instance) {
        return false;
    }
}
