/* Stand-in for androidx.camera.camera2.pipe.core.Threads. */
package unnamed;

public class CameraThreads {
    public ExecutionContext context;
}
