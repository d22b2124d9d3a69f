/* Stand-in for kotlin.coroutines.CoroutineContext as a continuation reports it. */
package unnamed;

public interface TaskContext {
}
