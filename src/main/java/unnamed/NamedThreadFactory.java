/*
 * Creates threads in one of two styles chosen by mode, and reads data differently for each.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final Object data;

    public NamedThreadFactory(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Mode 0 expects a BitmapCache: the thread takes its name plus "-avatar" and is a
                // daemon, so it does not keep the process alive.
                BitmapCache bitmapCache = (BitmapCache) this.data;
                Thread thread = new Thread(runnable, bitmapCache.name.concat("-avatar"));
                thread.setDaemon(true);
                return thread;
            default:
                // Any other mode expects data to be the thread name and runs the thread at maximum
                // priority; data that is not a String fails with ClassCastException.
                Thread namedThread = new Thread(runnable, (String) this.data);
                namedThread.setPriority(Thread.MAX_PRIORITY);
                return namedThread;
        }
    }
}
