/* Stand-in for kotlinx.coroutines.Deferred. */
package kotlinx.coroutines;

import unnamed.Continuation;

/**
 * Extends no Job, unlike kotlinx's.
 */
public interface Deferred {
    Object await(Continuation continuation);

    Object join(Continuation continuation);
}
