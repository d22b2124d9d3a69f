/* Stand-in for kotlin.ResultKt (b = throwOnFailure). */
package unnamed;

public final class kz2 {
    public static void b(Object result) {
    }
}
