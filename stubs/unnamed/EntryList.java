/* Stand-in for the bundled media library type that RecordAggregator names EntryList (a renamed fragment; its library name is not known). */
package unnamed;

public class EntryList {
    public int count() {
        return 0;
    }

    public Object get(int index) {
        return null;
    }
}
