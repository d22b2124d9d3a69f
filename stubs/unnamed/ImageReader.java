/* Stand-in for CameraX's ImageReaderProxy. */
package unnamed;

public interface ImageReader {
    ImageProxy acquireLatestImage();
}
