/* Stand-in for androidx.camera.camera2.pipe.CameraGraph.Config. */
package unnamed;

public final class GraphConfig {
}
