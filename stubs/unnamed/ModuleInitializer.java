/* Stand-in for the bundled library module initializer interface NativeLoader implements. */
package unnamed;

public interface ModuleInitializer {
}
