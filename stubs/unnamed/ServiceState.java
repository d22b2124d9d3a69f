/* Stand-in for kotlinx.coroutines.flow.StateFlow holding ServiceStarter's state. */
package unnamed;

public class ServiceState {
    public Object value() {
        return null;
    }
}
