/* Stand-in for CameraX's CacheAnalyzingImageProxy: the image in flight and its analyzer. */
package unnamed;

public class ImageWrapper {
    public final ImageProxy image;
    public final Object analyzer;

    public ImageWrapper(ImageProxy image, Object analyzer) {
        this.image = image;
        this.analyzer = analyzer;
    }
}
