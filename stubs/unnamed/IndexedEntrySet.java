/* Stand-in for the bundled media library type that RecordAggregator names IndexedEntrySet (a renamed fragment; its library name is not known). */
package unnamed;

import java.util.Iterator;

public class IndexedEntrySet {
    public Iterator iterator() {
        return null;
    }
}
