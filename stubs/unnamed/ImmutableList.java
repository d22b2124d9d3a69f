/* Stand-in for com.google.common.collect.ImmutableList (shaded copy). */
package unnamed;

public abstract class ImmutableList {
    public abstract int c();

    public abstract int d();

    public abstract Object[] e();

    public abstract ImmutableList subList(int fromIndex, int toIndex);

    public abstract Object get(int index);

    public abstract int size();
}
