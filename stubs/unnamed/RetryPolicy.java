/* Stand-in for a bundled library retry policy (decides whether and when to retry). */
package unnamed;

public interface RetryPolicy {
    RetryDecision decide(RetryState state);

    long getTimeout();
}
