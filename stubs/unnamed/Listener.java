/* Stand-in for CameraX's Futures.CallbackListener: runs a callback when a future completes. */
package unnamed;

import androidx.camera.core.impl.utils.futures.FutureCallback;

public class Listener implements Runnable {
    public final Task future;
    public final int kind;
    public final FutureCallback callback;

    public Listener(Task future, int kind, FutureCallback callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
