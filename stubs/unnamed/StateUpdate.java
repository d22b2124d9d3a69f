/* Stand-in for a bundled library's state update handed to a Consumer. */
package unnamed;

public final class StateUpdate {
}
