/* Stand-in for DefaultTaskExecutor.Api28Impl (androidx.arch.core.executor): Handler.createAsync. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
