/* Stand-in for the bundled media library type that RecordAggregator names Iterables (a renamed fragment; its library name is not known). */
package unnamed;

public final class Iterables {
    public static int sizeOf(Iterable iterable) {
        return 0;
    }
}
