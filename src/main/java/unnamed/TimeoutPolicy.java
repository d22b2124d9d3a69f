/*
 * Wraps a retry policy with a total time limit, turning its decision into GIVE_UP once elapsed
 * time plus the delegate's delay reaches the timeout; a timeout of 0 turns the limit off.
 */
package unnamed;

public final class TimeoutPolicy implements RetryPolicy {

    public final long timeout;
    public final RetryPolicy delegate;

    public TimeoutPolicy(long timeout, RetryPolicy delegate) {
        Arguments.check("Timeout must be non-negative.", timeout >= 0);
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public final RetryDecision decide(RetryState curRetryState) {
        RetryDecision timeoutDecision = delegate.decide(curRetryState);
        // Give up once waiting for the delegate's delay would reach the timeout
        if (timeout > 0 && curRetryState.elapsed >= timeout - timeoutDecision.delay) {
            return RetryDecision.GIVE_UP;
        } else {
            return timeoutDecision;
        }
    }

    @Override
    public final long getTimeout() {
        return timeout;
    }
}
