/* Stand-in for androidx.window.sidecar.SidecarWindowLayoutInfo. */
package androidx.window.sidecar;

import java.util.List;

public final class SidecarWindowLayoutInfo {
    public List displayFeatures;
}
