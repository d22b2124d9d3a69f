/* Stand-in for androidx.camera.camera2.pipe's camera client. */
package unnamed;

public class CameraClient {
    public void close() {
    }
}
