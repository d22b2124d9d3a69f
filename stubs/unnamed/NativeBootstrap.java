/* Stand-in for the bundled library native library loader. */
package unnamed;

public final class NativeBootstrap {
    public static void ensureLoaded() {
    }
}
