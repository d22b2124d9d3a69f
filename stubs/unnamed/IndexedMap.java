/* Stand-in for the bundled media library type that RecordAggregator names IndexedMap (a renamed fragment; its library name is not known). */
package unnamed;

public class IndexedMap {
    public int count;

    public IndexedEntrySet entrySet() {
        return null;
    }
}
