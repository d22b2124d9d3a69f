/* Stand-in for a bundled library retry decision (its delay; GIVE_UP). */
package unnamed;

public class RetryDecision {
    public static final RetryDecision GIVE_UP = new RetryDecision();
    public long delay;
}
