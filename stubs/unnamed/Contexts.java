/* Stand-in for kotlin.coroutines.CoroutineContext.plus. */
package unnamed;

public final class Contexts {
    /**
     * This returns null, where Kotlin returns a context holding the elements of both.
     */
    public static ExecutionContext plus(ExecutionContext first, ExecutionContext second) {
        return null;
    }
}
