/* Stand-in for kotlinx.coroutines.ParentJob. */
package unnamed;

public interface ParentJob {
    boolean childCancelled(Throwable cause);
}
