/* Stand-in for the bundled media library type that RecordAggregator names Signal (a renamed fragment; its library name is not known). */
package unnamed;

public class Signal {
    public boolean isFinal() {
        return false;
    }
}
