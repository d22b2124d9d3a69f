/* Stand-in for a bundled library's releasable resource. */
package unnamed;

public interface Releasable {
    void release();
}
