/*
 * A bound function reference whose no-argument invoke casts its bound receiver to ReferenceTarget,
 * calls trigger() on it and returns the unit value. Every kind value takes the same path.
 */
package unnamed;

public final class ActionRunnable extends BoundFunctionReference implements OnEmptyCallback {
    public final int kind;

    public ActionRunnable(int arity, Object receiver, Class owner, String name, String signature, int flags, int options, int kind) {
        super(arity, receiver, owner, name, signature, flags, options);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ReferenceTarget) this.boundReceiver).trigger();
                return UnitValue.INSTANCE;
            default:
                ((ReferenceTarget) this.boundReceiver).trigger();
                return UnitValue.INSTANCE;
        }
    }
}
