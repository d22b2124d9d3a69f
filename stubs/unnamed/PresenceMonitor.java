/* Stand-in for androidx.camera.camera2.pipe's camera presence monitor. */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

public class PresenceMonitor {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public PresenceDetector detector;
    public CameraIdWatcher cameraIdWatcher;
    public Lazy<CameraClient> cameraClient;
}
