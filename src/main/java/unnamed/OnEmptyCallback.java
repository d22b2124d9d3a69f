package unnamed;

/** A callback without arguments. */
public interface OnEmptyCallback {
    Object invoke();
}
