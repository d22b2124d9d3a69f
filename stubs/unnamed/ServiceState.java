/* Stand-in for kotlinx.coroutines.flow.StateFlow holding ServiceStarter's state (p = value). */
package unnamed;

public class ServiceState {
    public Object p() {
        return null;
    }
}
