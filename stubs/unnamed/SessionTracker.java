/* Stand-in for a CameraX tracker of active capture sessions and its release completer. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class SessionTracker {
    public final Object lock = new Object();
    public final Set<TrackedSession> activeSessions = new HashSet<>();
    public FutureCompleter releaseCompleter;
    public Object releaseFuture;
}
