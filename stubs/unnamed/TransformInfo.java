/* Stand-in for androidx.camera.core.SurfaceRequest.TransformationInfo. */
package unnamed;

public final class TransformInfo {
}
