/* Stand-in for the bundled library controller ControllerWrapper disposes. */
package unnamed;

public interface DisposableController {
    void dispose();
}
