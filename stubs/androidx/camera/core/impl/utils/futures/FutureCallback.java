/* Stand-in for CameraX's FutureCallback, a multi-kind callback. */
package androidx.camera.core.impl.utils.futures;

public class FutureCallback {
    public final int kind;
    public final Object target;

    public FutureCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
