/* Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture. */
package unnamed;

import java.lang.ref.WeakReference;

public class CompleterHolder {
    public WeakReference<FutureCompleter> completerReference;
}
