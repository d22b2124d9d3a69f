/* Stand-in for kotlinx.coroutines.flow.Flow as ServiceStartContinuation collects it. */
package unnamed;

public interface UpdateFlow {
    Object collect(Object collector, Continuation continuation);
}
