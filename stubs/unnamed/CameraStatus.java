/* Stand-in for the initial camera status of androidx.camera.camera2.pipe's CameraStatusMonitor. */
package unnamed;

public enum CameraStatus {
    INITIAL
}
