/* Stand-in for kotlinx.atomicfu.AtomicBoolean (trySet = compareAndSet(false, true)). */
package unnamed;

public class AtomicFlag {
    public boolean trySet() {
        return false;
    }
}
