/*
 * Loading this class calls NativeBootstrap.ensureLoaded once; instances carry no state.
 */
package unnamed;

public final class NativeLoader implements ModuleInitializer {
    public NativeLoader() {
    }

    static {
        NativeBootstrap.ensureLoaded();
    }
}
