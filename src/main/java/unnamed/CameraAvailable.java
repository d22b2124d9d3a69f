/*
 * Event carrying a camera's name as a final string, which toString prints quoted.
 */
package unnamed;

public final class CameraAvailable extends Event
{
    public final String camera;
    
    public CameraAvailable(final String camera) {
        this.camera = camera;
    }
    
    @Override
    public String toString() {
        return "CameraAvailable(camera=" + Strings.quote(this.camera) + ")";
    }
}
