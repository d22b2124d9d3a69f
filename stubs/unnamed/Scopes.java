/* Stand-in for kotlinx.coroutines.CoroutineScopeKt (CoroutineScope(context), cancel). */
package unnamed;

public final class Scopes {
    /**
     * Returns null, unlike CoroutineScope(context).
     */
    public static ScopeContext create(ExecutionContext context) {
        return null;
    }

    public static void cancel(ScopeContext scope) {
    }
}
