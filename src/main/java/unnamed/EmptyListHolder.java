/*
 * A single shared list with no elements: size is always 0 and every get throws, so it can be
 * handed out wherever an empty read-only list is wanted.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The one shared empty, read-only list. */
@SuppressWarnings("rawtypes")
public final class EmptyListHolder extends AbstractList implements RandomAccess {
    public static final EmptyListHolder INSTANCE = new EmptyListHolder();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private EmptyListHolder() {
    }

    @Override
    public final Object get(int index) {
        // Every index is out of range, 0 included; the message names the index that was asked for.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public final int size() {
        return 0;
    }
}
