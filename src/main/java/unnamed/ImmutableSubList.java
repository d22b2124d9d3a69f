/*
 * Presents a window of a parent ImmutableList without copying it. Every index is shifted by offset
 * and checked against length, and the backing array is borrowed from the parent.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final ImmutableList parent;
    public final transient int offset;

    public ImmutableSubList(ImmutableList parent, int offset, int to) {
        this.parent = parent;
        this.offset = offset;
        this.length = to;
    }

    // End index of this view in the backing array
    @Override
    public final int internalArrayEnd() {
        // Parent start plus offset plus length; with parent start 4, offset 2 and length 3, the
        // view ends at 9.
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    // Start index of this view in the backing array
    @Override
    public final int internalArrayStart() {
        // Adds the parent's own start, so a view of a view still points into the shared array.
        return this.parent.internalArrayStart() + this.offset;
    }

    // Backing array shared with the parent list
    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final ImmutableList subList(int dropFrom, int takeTo) {
        // Bounds are checked against this view, then both ends are moved into parent coordinates,
        // so the new list wraps the parent directly; with offset 2, subList(1, 3) becomes
        // parent.subList(3, 5).
        Preconditions.checkPositionIndexes(dropFrom, takeTo, this.length);
        ImmutableList parentList = this.parent;
        int i = this.offset;
        return parentList.subList(dropFrom + i, takeTo + i);
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
