package unnamed;

import java.io.Closeable;

public abstract class Closeables {
    /**
     * Closes closeable on a failure path: an exception from close is attached to cause as
     * suppressed, so cause stays the one the caller rethrows.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
