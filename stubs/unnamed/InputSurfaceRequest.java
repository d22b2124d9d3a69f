/* Stand-in for androidx.camera.core.SurfaceRequest (the input side of a surface processor). */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class InputSurfaceRequest {
    public final Object lock = new Object();
    public Size resolution;
    public boolean evenFrame;
    public TransformationListener transformationListener;
    public Executor transformationExecutor;
    public TransformInfo transformationInfo;

    /**
     * This is empty, while CameraX hands the surface over and reports the result to the listener.
     */
    public void provideSurface(Surface surface, Executor executor, Object resultListener) {
    }
}
