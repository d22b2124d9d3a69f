/* Stand-in for the bundled media library type that RecordAggregator names RangeCommit (a renamed fragment; its library name is not known). */
package unnamed;

public class RangeCommit {
    public final RangeSnapshot snapshot;

    public RangeCommit(RangeSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void commit() {
    }
}
