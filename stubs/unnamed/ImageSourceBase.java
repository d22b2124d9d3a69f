/* Stand-in for CameraX's ImageAnalysisAbstractAnalyzer: the members LatestImageHolder overrides and calls. */
package unnamed;

public abstract class ImageSourceBase {
    public boolean active;

    public abstract ImageProxy acquireImage(ImageReader imageReader);

    public abstract void clearPendingImage();

    public abstract void onImageAvailable(ImageProxy imageProxy);

    public Task process(ImageWrapper image) {
        return null;
    }
}
