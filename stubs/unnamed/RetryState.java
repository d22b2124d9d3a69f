/* Stand-in for a bundled library retry state (time elapsed so far). */
package unnamed;

public class RetryState {
    public long elapsed;
}
