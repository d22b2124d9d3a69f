/* Stand-in for kotlin.jvm.internal.PropertyReference0 (typeName = get, self = computeReflected; invoke reads the property). */
package unnamed;

public abstract class ReferenceBase implements ReferenceType {
    protected final Object receiver;

    public ReferenceBase(Object receiver, Class owner, String name, String signature) {
        this.receiver = receiver;
    }

    public abstract Object typeName();

    public abstract ReferenceType self();

    public Object invoke() {
        return typeName();
    }
}
