/* Stand-in for androidx.camera.core.processing.util.GLUtils' state checks. */
package unnamed;

public final class GlChecks {
    /**
     * These are no-ops, while CameraX throws IllegalStateException when a check fails.
     */
    public static void checkInitialized(boolean initialized, boolean expected) {
    }

    public static void checkGlThread(Thread glThread) {
    }
}
