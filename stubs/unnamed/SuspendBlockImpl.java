/* Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda as a suspending block CoroutineAdapter wraps. */
package unnamed;

public abstract class SuspendBlockImpl implements SuspendBlock {
}
