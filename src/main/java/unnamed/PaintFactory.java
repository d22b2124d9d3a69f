package unnamed;

import android.graphics.Paint;
import android.util.Log;

public abstract class PaintFactory {
    /** A new Paint with the given flags (1 is Paint.ANTI_ALIAS_FLAG) and style. */
    public static Paint create(int flags, Paint.Style style) {
        Paint paint = new Paint(flags);
        paint.setStyle(style);
        return paint;
    }

    /** Logs a caught failure as a warning: prefix followed by the exception. */
    public static void logError(Throwable error, String prefix, String tag) {
        Log.w(tag, prefix + error);
    }

    /** What the telemetry encoders throw for a value they do not encode. */
    public static UnsupportedOperationException unsupported(Object value) {
        return new UnsupportedOperationException("No encoding for " + value);
    }

    public static IllegalArgumentException unexpected(Object value) {
        return new IllegalArgumentException("Unexpected value: " + value);
    }

    public static IllegalStateException missingEncoder(Object value) {
        return new IllegalStateException("No encoder registered for " + (value == null ? "null" : value.getClass().getName()));
    }
}
