/* Stand-in for kotlin.coroutines.CoroutineContext as handleCoroutineException takes it. */
package unnamed;

public interface JobContext {
}
