/*
 * Serves a byte array held in memory to the media framework: readAt copies from the requested
 * position, returns fewer bytes near the end and -1 at or past it, and close does nothing.
 */
package unnamed;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] data;

    @Override
    public final synchronized void close() {
    }

    public ByteArrayMediaDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public final synchronized long getSize() {
        return this.data.length;
    }

    @Override
    public final synchronized int readAt(long position, byte[] buffer, int offset, int size) {
        int length;
        if (position >= this.data.length) {
            return -1;
        }
        long end = size + position;
        if (end > this.data.length) {
            // Example: with 100 bytes, position 90 and size 20, end is 110, so 10 bytes are copied
            // and returned.
            length = (int) (size - (end - this.data.length));
        } else {
            length = size;
        }
        System.arraycopy(this.data, (int) position, buffer, offset, length);
        return length;
    }
}
