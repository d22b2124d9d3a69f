/* Stand-in for androidx.camera.camera2.pipe's buffered camera presence detector. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PresenceDetector {
    public volatile boolean active;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final List<Object> pending = new ArrayList<>();
}
