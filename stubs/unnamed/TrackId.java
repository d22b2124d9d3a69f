/* Stand-in for the bundled media library type that RecordAggregator names TrackId (a renamed fragment; its library name is not known). */
package unnamed;

public class TrackId {
    public final int value;

    public TrackId(int value) {
        this.value = value;
    }
}
