/* Stand-in for androidx.camera.core.impl.ImageOutputConfig. */
package unnamed;

import android.util.Size;

public class OutputConfig {
    public static final String ROTATION_KEY = "targetRotation";
    public static final String SECONDARY_ROTATION_KEY = "appTargetRotation";
    public static final String RESOLUTION_KEY = "targetResolution";

    /**
     * Always returns valueIfMissing, unlike ImageOutputConfig, which reads the stored rotation.
     */
    public int targetRotation(int valueIfMissing) {
        return valueIfMissing;
    }

    public Size targetResolution() {
        return null;
    }
}
