/* Stand-in for the CameraX listener that unregisters an output surface when its SurfaceOutput closes. */
package unnamed;

public final class OutputCloseListener {
    public OutputCloseListener(Object processor, int kind, OutputSurface output) {
    }
}
