/* Stand-in for androidx.window.sidecar.SidecarDeviceState. */
package androidx.window.sidecar;

public final class SidecarDeviceState {
    public int posture;
}
