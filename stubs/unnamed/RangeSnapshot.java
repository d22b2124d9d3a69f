/* Stand-in for the bundled media library type that RecordAggregator names RangeSnapshot (a renamed fragment; its library name is not known). */
package unnamed;

import java.util.Set;

public class RangeSnapshot {
    public Object summary;
    public EntryList entries;
    public long end;

    public RangeSnapshot(Recording recording, long start, long end, Set keys) {
    }
}
