/* Stand-in for androidx.camera.view.CameraController as the camera plugin drives it. */
package unnamed;

public class PreviewController {
    public Object surface;
    public Object renderer;
    public FrameFormat format;
    public Object settings;

    public void applySettings(Object settings) {
    }
}
