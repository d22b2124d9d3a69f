/* Stand-in for the suspending lambda of androidx.camera.camera2.pipe's CameraStatusMonitor that feeds its callback flow. */
package unnamed;

public final class MonitorBlock {
    public MonitorBlock(CameraStatusMonitor owner, Continuation completion, int arity) {
    }
}
