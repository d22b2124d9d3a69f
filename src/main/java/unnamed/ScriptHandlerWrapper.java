/*
 * Exposes a WebView support-library script handler as a ScriptRegistration, so removing the
 * registration forwards to the handler's own remove.
 */
package unnamed;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

public final class ScriptHandlerWrapper implements ScriptRegistration {
    public final ScriptHandlerBoundaryInterface boundary;

    public ScriptHandlerWrapper(ScriptHandlerBoundaryInterface scriptHandlerBoundaryInterface) {
        this.boundary = scriptHandlerBoundaryInterface;
    }

    public final void remove() {
        this.boundary.remove();
    }
}
