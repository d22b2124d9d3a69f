/* Stand-in for androidx.camera.core.UseCase. */
package unnamed;

/**
 * mergeConfigs returns null in this stub, where CameraX returns the merged use case config.
 */
public class CameraUseCase {
    public Object currentConfig;
    public Object useCaseConfig;
    public Object extendedConfig;
    public Object cameraConfig;

    public ConfigBuilder configBuilderFor(Object config) {
        return null;
    }

    public BoundCamera boundCamera() {
        return null;
    }

    public Object mergeConfigs(Object cameraInfo, Object extendedConfig, Object cameraConfig) {
        return null;
    }

    public void notifyUpdated() {
    }
}
