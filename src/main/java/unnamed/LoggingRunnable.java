/*
 * Runs a wrapped task in one of two ways chosen by mode: mode 0 catches any Exception the task
 * throws and logs it under the tag "TransportRuntime.Executor", while any other mode lets it
 * propagate.
 */
package unnamed;

import android.util.Log;

public final class LoggingRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    public LoggingRunnable(int i, Runnable runnable) {
        mode = i;
        task = runnable;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Only Exception is caught; an Error still escapes.
            case 0:
                try {
                    task.run();
                    return;
                } catch (Exception exception) {
                    Log.e("TransportRuntime.".concat("Executor"), "Background execution failure.", exception);
                    return;
                }
            default:
                task.run();
                return;
        }
    }
}
