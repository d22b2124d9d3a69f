/*
 * Handles memory callbacks by logging them through AppLog and does nothing else.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/** Registered by ObronoApplication: writes the system's memory trims to AppLog. */
public final class ComponentCallbackListener implements ComponentCallbacks2 {
    @Override
    public final void onTrimMemory(int level) {
        // level is the raw ComponentCallbacks2 constant; TRIM_MEMORY_RUNNING_LOW logs level=10.
        AppLog.INSTANCE.log("系统要求释放内存，level=" + level);
    }

    @Override
    public final void onLowMemory() {
        AppLog.INSTANCE.log("系统内存不足");
    }

    /**
     * Configuration changes are neither logged nor stored.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }
}
