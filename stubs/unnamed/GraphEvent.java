/* Stand-in for CameraX camera2-pipe's named graph event base class. */
package unnamed;

public class GraphEvent {
    public final String name;

    public GraphEvent(String name) {
        this.name = name;
    }
}
