/*
 * Keeps a volatile Handler with a lock object, and builds asynchronous Handlers for a given
 * Looper. On Android P and newer it uses the platform factory. Earlier versions reflect on
 * Handler's hidden three-argument constructor with async set to true. If that constructor is
 * missing, inaccessible or throws, it falls back to a plain, synchronous Handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends ExecutorBase {
    public volatile Handler handler;
    public final Object lock = new Object();

    {
        Executors.newFixedThreadPool(4, new PoolThreadFactory(1));
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlerFactory.createAsync(looper);
        }
        try {
            // 通过反射调用 Handler 的隐藏构造函数，创建 async = true 的 Handler
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            return constructor.newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
