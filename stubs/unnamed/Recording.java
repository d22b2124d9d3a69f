/* Stand-in for the bundled media library type that RecordAggregator names Recording (a renamed fragment; its library name is not known). */
package unnamed;

import java.util.Map;

public class Recording {
    public Map tracks() {
        return null;
    }

    public boolean isDiscarded() {
        return false;
    }

    public Session session() {
        return null;
    }
}
