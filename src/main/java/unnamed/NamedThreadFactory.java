package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final Object data;

    public NamedThreadFactory(int i, Object obj) {
        this.mode = i;
        this.data = obj;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int i = this.mode;
        Object obj = this.data;
        switch (i) {
            case 0:
                BitmapCache bitmapCache = (BitmapCache) obj;
                Thread thread = new Thread(runnable, ((String) bitmapCache.name).concat("-avatar"));
                thread.setDaemon(true);
                return thread;
            default:
                Thread thread2 = new Thread(runnable, (String) obj);
                thread2.setPriority(10);
                return thread2;
        }
    }
}
