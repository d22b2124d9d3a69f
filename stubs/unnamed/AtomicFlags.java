/* Stand-in for kotlinx.atomicfu.AtomicFU (atomic(Boolean)). */
package unnamed;

public final class AtomicFlags {
    public static AtomicFlag of(boolean initial) {
        return null;
    }
}
