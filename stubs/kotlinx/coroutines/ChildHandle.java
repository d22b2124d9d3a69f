/* Stand-in for kotlinx.coroutines.ChildHandle. */
package kotlinx.coroutines;

public interface ChildHandle {
    boolean childCancelled(Throwable cause);
}
