/* Stand-in for a bundled library's result update handed to a Consumer. */
package unnamed;

public final class ResultUpdate {
}
