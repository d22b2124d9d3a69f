/* Stand-in for androidx.camera.camera2.pipe's camera presence source (its monitor, thread and executor). */
package unnamed;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class PresenceService {
    public PresenceMonitor monitor;
    public HandlerThread handlerThread;
    public Executor executor;
}
