/* Stand-in for a bundled library's position update. */
package unnamed;

public final class PositionUpdate {
}
