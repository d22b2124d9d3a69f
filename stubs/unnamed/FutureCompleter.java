/* Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer. */
package unnamed;

public class FutureCompleter {
    public Object tag;

    /**
     * This always returns false, while the real completer returns true when it completes the
     * future.
     */
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable failure) {
        return false;
    }

    public boolean setCancelled() {
        return false;
    }
}
