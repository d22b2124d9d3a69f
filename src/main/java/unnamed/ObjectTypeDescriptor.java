/*
 * A reference that reports its receiver's simple class name as its type name and returns itself as
 * its reference type.
 */
package unnamed;

public final class ObjectTypeDescriptor extends ReferenceBase implements OnEmptyCallback {

    public ObjectTypeDescriptor(Object owner, Class clazz, String name, String ns) {
        super(owner, clazz, name, ns);
    }

    @Override
    public final Object typeName() {
        return receiver.getClass().getSimpleName();
    }

    @Override
    public final ReferenceType self() {
        return this;
    }
}
