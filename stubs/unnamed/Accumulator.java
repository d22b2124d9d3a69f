/* Stand-in for the bundled media library type that RecordAggregator names Accumulator (a renamed fragment; its library name is not known). */
package unnamed;

public class Accumulator {
    public final AccumulatorConfig config;

    public Accumulator(AccumulatorConfig config) {
        this.config = config;
    }

    public void record(long time, Object value) {
    }

    public void update(long start, long end, long time, Object value) {
    }

    public void flush(long time) {
    }

    public void close() {
    }
}
