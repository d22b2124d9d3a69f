/* Stand-in for kotlinx.coroutines.ChildHandle. */
package unnamed;

public interface xs {
    boolean childCancelled(Throwable cause);
}
