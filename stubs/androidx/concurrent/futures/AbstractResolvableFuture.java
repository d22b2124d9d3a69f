/* Stand-in for androidx.concurrent.futures.AbstractResolvableFuture. */
package androidx.concurrent.futures;

public abstract class AbstractResolvableFuture {
    public String pendingToString() {
        // Always null here, unlike the library, which can describe a pending setFuture.
        return null;
    }
}
