/* Stand-in for androidx.camera.core.impl.CameraInternal. */
package unnamed;

public class BoundCamera {
    public Object info() {
        return null;
    }
}
