/* Stand-in for the bundled media library type that RecordAggregator names RecordingSchema (a renamed fragment; its library name is not known). */
package unnamed;

public class RecordingSchema {
    public IndexedMap trackMap;

    public TrackDescriptor descriptor(int track) {
        return null;
    }

    public Object channel(int track) {
        return null;
    }
}
