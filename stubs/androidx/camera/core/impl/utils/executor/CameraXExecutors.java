/* Stand-in for CameraX's CameraXExecutors. */
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

public final class CameraXExecutors {
    /**
     * Runs tasks inline; CameraX's uses background threads.
     */
    public static Executor defaultExecutor() {
        return Runnable::run;
    }
}
