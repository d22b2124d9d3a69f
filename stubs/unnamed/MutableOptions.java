/* Stand-in for androidx.camera.core.impl.MutableConfig. */
package unnamed;

public class MutableOptions {
    public void put(Object key, Object value) {
    }
}
