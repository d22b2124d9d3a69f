/* Stand-in for a bundled library's view that refreshes on any text change. */
package unnamed;

public class Refresher {
    public void update() {
    }
}
