/* Stand-in for a bundled library's releasable resource handle. */
package unnamed;

public interface ResourceHandle {
    void release();
}
