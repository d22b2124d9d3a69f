package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapBuilder {
    /** A map of the entries, in the order given (a later equal name replaces an earlier one). */
    public static Map<String, Object> of(NamedValue... entries) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>(capacityFor(entries.length));
        for (NamedValue entry : entries) {
            map.put(entry.name, entry.value);
        }
        return map;
    }

    /** A hash map capacity that holds expectedSize entries without rehashing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75F + 1.0F);
        return Integer.MAX_VALUE;
    }
}
