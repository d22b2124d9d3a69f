/* Stand-in for androidx.camera.camera2.pipe's camera id flow collector. */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class CameraIdWatcher {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public JobHandle collectJob;
}
