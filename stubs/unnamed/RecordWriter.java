/* Stand-in for the bundled media library type that RecordAggregator names RecordWriter (a renamed fragment; its library name is not known). */
package unnamed;

public class RecordWriter {
    public void write(Session session) {
    }

    public void close() {
    }
}
