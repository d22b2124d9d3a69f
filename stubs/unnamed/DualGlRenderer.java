/* Stand-in for androidx.camera.core.processing.concurrent.DualOpenGlRenderer. */
package unnamed;

public class DualGlRenderer extends GlRenderer {
    public int evenTextureId;
    public int oddTextureId;
}
