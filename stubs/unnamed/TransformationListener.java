/* Stand-in for androidx.camera.core.SurfaceRequest.TransformationInfoListener. */
package unnamed;

public final class TransformationListener {
    public TransformationListener(Object processor, int kind, InputSurfaceRequest request) {
    }
}
