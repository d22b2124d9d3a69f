/* Stand-in for CameraX camera2-pipe's CameraStatus, the base of the CameraAvailable event. */
package unnamed;

public class Event {
}
