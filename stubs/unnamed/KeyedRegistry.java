/* Stand-in for a bundled library's lock-guarded registry of entries by key. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class KeyedRegistry {
    public final Object lock = new Object();
    public final Map<RegistryKey, Object> entries = new HashMap<>();
}
