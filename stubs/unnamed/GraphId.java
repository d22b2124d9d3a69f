/* Stand-in for androidx.camera.camera2.pipe.CameraGraphId. */
package unnamed;

public final class GraphId {
    public static final IdCounter ID_COUNTER = new IdCounter();

    public final String name;

    public GraphId(String name) {
        this.name = name;
    }
}
