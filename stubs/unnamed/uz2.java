/* Stand-in for kotlinx.coroutines.internal.SystemPropsKt (b = systemProp with its default). */
package unnamed;

public final class uz2 {
    public static int b(int defaultValue, int flags, String name) {
        return defaultValue;
    }
}
