/* Stand-in for a bundled library's record handed to a Consumer. */
package unnamed;

public final class DataRecord {
}
