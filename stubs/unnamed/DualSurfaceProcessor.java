/* Stand-in for androidx.camera.core.processing.concurrent.DualSurfaceProcessor. */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public GlThreadExecutor glExecutor;
    public Handler glHandler;
    public DualGlRenderer renderer;
    public final Map<OutputSurface, Surface> outputSurfaces = new HashMap<>();
    public int inputSurfaceCount;
    public SurfaceTexture evenTexture;
    public SurfaceTexture oddTexture;

    /**
     * This is empty here, while CameraX renders each new frame to the output surfaces.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
