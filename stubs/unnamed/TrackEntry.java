/* Stand-in for the bundled media library type that RecordAggregator names TrackEntry (a renamed fragment; its library name is not known). */
package unnamed;

public class TrackEntry {
    public int trackId;
    public int channel;
}
