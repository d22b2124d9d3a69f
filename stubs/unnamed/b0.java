/* Stand-in for androidx.concurrent.futures.AbstractResolvableFuture (g = pendingToString). */
package unnamed;

public abstract class b0 {
    public String g() {
        return null;
    }
}
