/* Stand-in for androidx.camera.core.SurfaceRequest as the camera plugin's preview sees it. */
package unnamed;

public class DisplaySurfaceRequest {
    public Output output;

    /** The image output whose enabled state the request reads. */
    public static class Output {
        public boolean isEnabled() {
            return false;
        }
    }
}
