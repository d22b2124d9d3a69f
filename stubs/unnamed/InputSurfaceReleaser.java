/* Stand-in for the CameraX listener that releases a surface processor's input surface. */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class InputSurfaceReleaser {
    public InputSurfaceReleaser(SurfaceProcessor processor, InputSurfaceRequest request, SurfaceTexture surfaceTexture, Surface surface) {
    }
}
