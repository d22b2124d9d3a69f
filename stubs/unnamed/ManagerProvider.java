/* Stand-in for javax.inject.Provider of the CameraManager (androidx.camera.camera2.pipe). */
package unnamed;

public interface ManagerProvider {
    Object get();
}
