/* Stand-in for androidx.camera.camera2.pipe.CameraGraph. */
package unnamed;

public interface CameraGraphHandle {
}
