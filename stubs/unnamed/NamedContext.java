/* Stand-in for kotlinx.coroutines.CoroutineName. */
package unnamed;

/**
 * Drops the name, unlike CoroutineName, which keeps it.
 */
public final class NamedContext implements ExecutionContext {
    public NamedContext(String name) {
    }
}
