/* Stand-in for kotlinx.coroutines.ChildJob. */
package unnamed;

public interface fp0 {
    void cancelChild(ParentJob parentJob);
}
