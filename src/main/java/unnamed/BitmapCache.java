package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Avatars by URL for an overlay view. get answers the bitmap once it is here and otherwise starts
 * one download (MultiTaskRunnable kind 2 on the "&lt;name&gt;-avatar" thread); the bitmap comes back
 * on the main thread (BitmapDeliveryTask) and the callback redraws the view. Used on the main
 * thread only.
 */
public final class BitmapCache {
    public final OnEmptyCallback callback;
    public final String name;
    /** Log tag of the downloads. */
    public final String tag;
    public final Handler mainHandler;
    /** Arrived avatars; a URL mapped to null failed and is not tried again. */
    public final HashMap<String, Bitmap> bitmaps;
    /** URLs being downloaded. */
    public final HashSet<String> pending;
    public ExecutorService executor;

    public BitmapCache(OnEmptyCallback callback, String name) {
        this.callback = callback;
        this.name = name;
        this.tag = "AvatarCache";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.bitmaps = new HashMap<>();
        this.pending = new HashSet<>();
    }

    /** Decodes downloaded image bytes; null when they are not an image. */
    public static Bitmap decode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The avatar at url, or null while it is not here (yet). Only http and https URLs are fetched;
     * each URL at most once.
     */
    public final Bitmap get(String url) {
        if (url == null) return null;
        if (bitmaps.containsKey(url)) return bitmaps.get(url);
        if (pending.contains(url)) return null;
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0, this));
        }
        pending.add(url);
        executor.execute(new MultiTaskRunnable(this, 2, url));
        return null;
    }

    /** Main thread: a download ended; bitmap is null when it failed. */
    public final void deliver(String url, Bitmap bitmap) {
        // After release the view is gone: a late delivery is dropped.
        if (!pending.remove(url)) return;
        bitmaps.put(url, bitmap);
        if (bitmap != null) callback.invoke();
    }

    /** Drops every avatar and stops the download thread (the view left its window). */
    public final void release() {
        bitmaps.clear();
        pending.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
