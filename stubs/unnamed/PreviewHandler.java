/* Stand-in for the camera plugin's preview texture handler. */
package unnamed;

public final class PreviewHandler {
    public PreviewController controller;
}
