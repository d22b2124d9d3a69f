/* Stand-in for kotlinx.coroutines.internal.SystemPropsKt (systemProp with its default). */
package kotlinx.coroutines.internal;

public final class SystemPropsKt {
    public static int systemProp(int defaultValue, int flags, String name) {
        return defaultValue;
    }
}
