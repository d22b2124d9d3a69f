/* Stand-in for CameraX's Futures.CallbackListener: runs a callback when a future completes. */
package unnamed;

public class Listener implements Runnable {
    public final Task future;
    public final int kind;
    public final Callback20 callback;

    public Listener(Task future, int kind, Callback20 callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
