/* Stand-in for androidx.camera.camera2.pipe's CameraGraph factory. */
package unnamed;

public final class GraphFactory {
    public GraphRegistry registry;
}
