/* Stand-in for the bundled library owner of a CoroutineState. */
package unnamed;

public class StateOwner {
}
