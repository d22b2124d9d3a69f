/* Stand-in for the state saved by the suspending receive and call fragments between resumptions. */
package unnamed;

public class SuspendState {
}
