/* Stand-in for a bundled library argument check (Preconditions.checkArgument). */
package unnamed;

public final class Arguments {
    public static void check(String message, boolean condition) {
    }
}
