/* Stand-in for kotlin.collections.CollectionsKt (listOf). */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArgsHelper {
    public static List<Object> listOf(Object... elements) {
        return Arrays.asList(elements);
    }
}
