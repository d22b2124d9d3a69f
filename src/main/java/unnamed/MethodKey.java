/*
 * Hash key that pairs an index with a reflected method and makes the method accessible on
 * construction. Equality and hash use only the index and the method name, so overloads with the
 * same name at the same index count as equal.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int index;
    public final Method method;

    public MethodKey(int value, Method method) {
        this.index = value;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MethodKey)) return false;

        MethodKey likeThis = (MethodKey) other;

        return index == likeThis.index &&
                method.getName().equals(likeThis.method.getName());
    }

    @Override
    public final int hashCode() {
        return 31 * index + method.getName().hashCode();
    }
}
