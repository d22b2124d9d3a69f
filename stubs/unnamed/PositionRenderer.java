/* Stand-in for a bundled library's renderer told of position updates. */
package unnamed;

public interface PositionRenderer {
    void updatePosition(PositionUpdate update);
}
