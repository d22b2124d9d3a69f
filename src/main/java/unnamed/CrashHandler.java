package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The default uncaught-exception handler: writes the crash to a file in AppLog.crashDir (when
 * there is one), then hands it on to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        final File dir = AppLog.crashDir;
        if (dir != null) {
            final File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
            try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                writer.println("线程：" + thread.getName());
                throwable.printStackTrace(writer);
            } catch (Throwable e) {
                Log.w("CrashGuard", "崩溃文件写不下来：" + e);
            }
        }
        AppLog.INSTANCE.log("未捕获的崩溃：" + throwable);
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
