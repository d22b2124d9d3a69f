/* Stand-in for the bundled library state value Idle that ServiceStartContinuation tests for. */
package unnamed;

public class Idle {
}
