/* Stand-in for the bundled library no-op callback ObjectBuffer shares. */
package unnamed;

public class DefaultFilter {
}
