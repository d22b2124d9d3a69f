/* Stand-in for the bundled media library type that RecordAggregator names Guard (a renamed fragment; its library name is not known). */
package unnamed;

public class Guard {
    public final int size;

    public Guard(int size) {
        this.size = size;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
