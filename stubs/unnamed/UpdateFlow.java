/* Stand-in for kotlinx.coroutines.flow.Flow as ServiceStartContinuation collects it (e = collect). */
package unnamed;

public interface UpdateFlow {
    Object e(Object collector, lx continuation);
}
