package unnamed;

import android.graphics.Bitmap;

/**
 * A task, selected by kind, posted to the main thread. Kind 1: hands a finished avatar download
 * (bitmap null when it failed) to its BitmapCache.
 */
public final class BitmapDeliveryTask implements Runnable {
    public final BitmapCache cache;
    public final String url;
    public final Object bitmap;
    public final int kind;

    public BitmapDeliveryTask(BitmapCache cache, String url, Object bitmap, int kind) {
        this.cache = cache;
        this.url = url;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.cache.deliver(this.url, (Bitmap) this.bitmap);
                return;
            default:
                return;
        }
    }
}
