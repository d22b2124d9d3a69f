/* Stand-in for androidx.camera.core.Logger. */
package unnamed;

import android.util.Log;

public final class DebugLog {
    /**
     * Always calls Log.e directly, whereas CameraX's Logger first checks its minimum log level.
     */
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
