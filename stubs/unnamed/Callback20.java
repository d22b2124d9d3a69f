/* Stand-in for CameraX's FutureCallback (androidx.camera.core.impl.utils.futures), a multi-kind callback. */
package unnamed;

public class Callback20 {
    public final int kind;
    public final Object target;

    public Callback20(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
