/* Stand-in for the bundled media library type that RecordAggregator names TrackInfo (a renamed fragment; its library name is not known). */
package unnamed;

public class TrackInfo {
    public int channelCount;
}
