/* Stand-in for kotlinx.coroutines.BuildersKt (launch$default). */
package unnamed;

public final class Launcher {
    /**
     * This returns null and never runs the block, unlike kotlinx's launch.
     */
    public static JobHandle launch(ScopeContext scope, ExecutionContext context, Object start, Object block, int defaults) {
        return null;
    }
}
