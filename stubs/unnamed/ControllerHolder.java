/* Stand-in for the bundled library holder of the controller ControllerWrapper releases. */
package unnamed;

public class ControllerHolder {
    public DisposableController controller;
}
