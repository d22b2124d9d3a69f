package unnamed;

public class ObjectBuffer extends BufferBase {
    public final ObjectArray buffer = new ObjectArray();
    public static final DefaultFilter NO_OP_CALLBACK = new DefaultFilter();

    @Override
    public final void clear() {
        ObjectArray objectArray = this.buffer;
        int i = objectArray.size;
        Object[] objArr = objectArray.items;
        // A non-empty buffer throws here with its first item, so only an empty buffer reaches the
        // size reset.
        if (i > 0) {
            throw PaintFactory.unsupported(objArr[0]);
        }
        int i2 = 0;
        while (i2 < i) {
            objArr[i2] = null;
            i2++;
        }
        objectArray.size = 0;
    }
}
