/* Stand-in for androidx.camera.core.processing.OpenGlRenderer. */
package unnamed;

import android.view.Surface;

public class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public int externalTextureId;

    /**
     * This is empty, while CameraX creates an EGL surface for the output.
     */
    public void registerOutputSurface(Surface surface) {
    }
}
