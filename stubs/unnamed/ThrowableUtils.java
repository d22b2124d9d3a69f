/* Stand-in for kotlin.ExceptionsKt (addSuppressed). */
package unnamed;

public final class ThrowableUtils {
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
