/* Stand-in for the bundled library default item filter. */
package unnamed;

public class DefaultItemFilter {
}
