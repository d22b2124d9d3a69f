/* Stand-in for CameraX's androidx.camera.core.ImageInfo. */
package unnamed;

public interface ImageInfo {
    long getTimestamp();
}
