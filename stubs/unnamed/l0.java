/* Stand-in for the R8-outlined Kotlin helper that throws IllegalStateException with the given message. */
package unnamed;

public final class l0 {
    public static void g(String message) {
        throw new IllegalStateException(message);
    }
}
