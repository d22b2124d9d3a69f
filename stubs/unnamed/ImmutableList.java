/* Stand-in for com.google.common.collect.ImmutableList (shaded copy). */
package unnamed;

/**
 * Unlike Guava's, implements no List interface.
 */
public abstract class ImmutableList {
    public abstract int internalArrayEnd();

    public abstract int internalArrayStart();

    public abstract Object[] internalArray();

    public abstract ImmutableList subList(int fromIndex, int toIndex);

    public abstract Object get(int index);

    public abstract int size();
}
