/* Stand-in for androidx.core.util.Preconditions. */
package unnamed;

/**
 * Empty checks here; Preconditions throws on failure.
 */
public final class StateChecks {
    public static void checkFlag(Object value, boolean expected) {
    }

    public static void checkValue(Object value) {
    }
}
