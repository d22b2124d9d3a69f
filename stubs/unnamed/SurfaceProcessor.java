/* Stand-in for androidx.camera.core.processing.DefaultSurfaceProcessor. */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public GlThreadExecutor glExecutor;
    public Handler glHandler;
    public GlRenderer renderer;
    public final Map<OutputSurface, Surface> outputSurfaces = new HashMap<>();
    public int inputSurfaceCount;

    /**
     * Empty here, while DefaultSurfaceProcessor renders each frame to its outputs.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
