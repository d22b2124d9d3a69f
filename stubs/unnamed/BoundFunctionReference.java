/* Stand-in for kotlin.jvm.internal.FunctionReferenceImpl. */
package unnamed;

public abstract class BoundFunctionReference {
    protected final Object boundReceiver;

    /**
     * Only the receiver is kept, unlike kotlin's FunctionReferenceImpl, which also stores arity,
     * owner, name, signature and flags.
     */
    public BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int options) {
        this.boundReceiver = receiver;
    }
}
