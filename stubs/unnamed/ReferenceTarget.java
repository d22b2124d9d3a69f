/* Stand-in for the bundled library object whose trigger ActionRunnable references. */
package unnamed;

public interface ReferenceTarget {
    void trigger();
}
