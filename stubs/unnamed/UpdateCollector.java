/* Stand-in for the bundled library flow collector that ServiceStartContinuation hands the updates to. */
package unnamed;

public class UpdateCollector {
    public UpdateCollector(int kind, ServiceStarter owner) {
    }
}
