/* Stand-in for CameraX's CameraXExecutors (androidx.camera.core.impl.utils.executor). */
package unnamed;

import java.util.concurrent.Executor;

public final class Executors2 {
    public static Executor defaultExecutor() {
        return Runnable::run;
    }
}
