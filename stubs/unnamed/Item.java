/* Stand-in for the bundled library item an ItemFilter accepts. */
package unnamed;

public class Item {
}
