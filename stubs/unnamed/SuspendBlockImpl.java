/* Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda as a suspending block CoroutineAdapter wraps. */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class SuspendBlockImpl implements Function2 {
}
