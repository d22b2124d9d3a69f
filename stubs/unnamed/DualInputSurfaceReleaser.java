/* Stand-in for the CameraX listener that releases a DualSurfaceProcessor's input surface. */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class DualInputSurfaceReleaser {
    public DualInputSurfaceReleaser(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
    }
}
