/* Stand-in for kotlinx.coroutines.ChildJob. */
package kotlinx.coroutines;

import unnamed.ParentJob;

/**
 * Extends no Job, unlike kotlinx's.
 */
public interface ChildJob {
    void cancelChild(ParentJob parentJob);
}
