/*
 * Passes reader images on to processing one at a time, with at most one newer image waiting. The
 * first image is wrapped, stored as currentWrapper and given to process, with a listener on the
 * resulting task. While a wrapper exists, newer arrivals replace the pending image and older ones
 * are closed. The lock guards both fields.
 */
package unnamed;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureCallback;

import java.util.concurrent.Executor;

public final class LatestImageHolder extends ImageSourceBase {
    public final Object lock = new Object();
    public ImageWrapper currentWrapper;
    public ImageProxy pendingImage;
    public final Executor executor;

    public LatestImageHolder(Executor executor) {
        this.executor = executor;
    }

    @Override // unnamed.ImageSourceBase
    public final ImageProxy acquireImage(ImageReader imageReader) {
        return imageReader.acquireLatestImage();
    }

    @Override // unnamed.ImageSourceBase
    public final void clearPendingImage() {
        try {
            synchronized (this.lock) {
                // Closes and forgets the waiting image; nothing happens when none is pending.
                AutoCloseable imageProxy = this.pendingImage;
                if (imageProxy != null) {
                    imageProxy.close();
                    this.pendingImage = null;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @Override // unnamed.ImageSourceBase
    public final void onImageAvailable(ImageProxy imageProxy) {
        try {
            synchronized (this.lock) {
                // Once inactive, every arriving image is closed at once instead of being kept.
                if (!this.active) {
                    imageProxy.close();
                    return;
                }
                ImageWrapper wrapper = this.currentWrapper;
                if (wrapper == null) {
                    ImageWrapper item1 = new ImageWrapper(imageProxy, this);
                    this.currentWrapper = item1;
                    Task acquiredTask = this.process(item1);
                    FutureCallback callback = new FutureCallback(24, item1);
                    acquiredTask.addListener(new Listener(acquiredTask, 0, callback), CameraXExecutors.defaultExecutor());
                } else if (imageProxy.getInfo().getTimestamp() > wrapper.image.getInfo().getTimestamp()) {
                    // keep only the newest image while one is being processed
                    AutoCloseable imageProxy2 = this.pendingImage;
                    // The image being replaced is closed. Example: while timestamp 100 is
                    // processed, 150 becomes pending, then 180 closes 150 and takes its place; 90
                    // would be closed on arrival.
                    if (imageProxy2 != null) {
                        imageProxy2.close();
                    }
                    this.pendingImage = imageProxy;
                } else {
                    imageProxy.close();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    /**
     * Throws any Throwable unchecked: the generic cast is erased, so checked exceptions from close
     * pass through without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
