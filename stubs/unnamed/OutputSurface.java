/* Stand-in for androidx.camera.core.SurfaceOutput. */
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public class OutputSurface {
    /**
     * Gives null here, while SurfaceOutput returns a Surface.
     */
    public Surface getSurface(Executor executor, OutputCloseListener listener) {
        return null;
    }
}
