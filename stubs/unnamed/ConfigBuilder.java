/* Stand-in for androidx.camera.core.impl.UseCaseConfig.Builder. */
package unnamed;

public interface ConfigBuilder {
    Object build();
}
