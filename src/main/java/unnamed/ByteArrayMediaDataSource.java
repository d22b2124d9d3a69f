package unnamed;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] data;

    @Override
    public final synchronized void close() {
    }

    public ByteArrayMediaDataSource(byte[] bArr) {
        this.data = bArr;
    }

    @Override
    public final synchronized long getSize() {
        return (long) this.data.length;
    }

    @Override
    public final synchronized int readAt(long j, byte[] bArr, int i, int i2) {
        int i3;
        if (j >= ((long) this.data.length)) {
            return -1;
        }
        long j2 = ((long) i2) + j;
        if (j2 > ((long) this.data.length)) {
            i3 = (int) (((long) i2) - (j2 - ((long) this.data.length)));
        } else {
            i3 = (int) ((long) i2);
        }
        System.arraycopy(this.data, (int) j, bArr, i, i3);
        return i3;
    }
}
