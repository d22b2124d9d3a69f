/* Stand-in for androidx.camera.camera2.pipe's registry that creates CameraGraphs until it is closed. */
package unnamed;

public class GraphRegistry {
    public final Object lock = new Object();
    public boolean closed;

    public CameraGraphHandle createGraph(GraphConfig config, GraphId id) {
        return null;
    }
}
