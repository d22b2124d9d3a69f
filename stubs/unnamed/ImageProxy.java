/* Stand-in for CameraX's androidx.camera.core.ImageProxy. */
package unnamed;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    ImageInfo getInfo();
}
