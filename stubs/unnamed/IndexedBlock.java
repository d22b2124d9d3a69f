/* Stand-in for the suspending lambda androidx.camera.camera2.pipe's CameraStatusMonitor launches. */
package unnamed;

public final class IndexedBlock {
    public IndexedBlock(CameraStatusMonitor owner, Continuation completion, int arity) {
    }
}
