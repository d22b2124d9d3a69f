/*
 * Keeps objects in an ObjectArray. clear only resets an array that is already empty; any held item
 * makes it throw what PaintFactory.unsupported builds from the first item.
 */
package unnamed;

public class ObjectBuffer extends BufferBase {
    public final ObjectArray buffer = new ObjectArray();
    public static final DefaultFilter NO_OP_CALLBACK = new DefaultFilter();

    @Override
    public final void clear() {
        ObjectArray objectArray = this.buffer;
        int size = objectArray.size;
        Object[] items = objectArray.items;
        if (size > 0) {
            throw PaintFactory.unsupported(items[0]);
        }
        for (int i = 0; i < size; i++) {
            items[i] = null;
        }
        objectArray.size = 0;
    }
}
