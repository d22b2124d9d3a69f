/* Stand-in for androidx.camera.core.impl.utils.Threads. */
package unnamed;

public final class ThreadChecks {
    public static void checkMainThread() {
    }
}
