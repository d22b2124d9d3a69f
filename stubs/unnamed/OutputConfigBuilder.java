/* Stand-in for the CameraX use case builders (Preview/ImageCapture/ImageAnalysis.Builder), told apart by kind. */
package unnamed;

public class OutputConfigBuilder implements ConfigBuilder {
    public int kind;
    public MutableOptions options;

    @Override
    public Object build() {
        return null;
    }
}
