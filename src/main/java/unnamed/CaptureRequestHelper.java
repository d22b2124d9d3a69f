package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import java.util.Map;

public abstract class CaptureRequestHelper {
    /**
     * 安全 set 单个 key 到 CaptureRequest.Builder；key 不是 {@link CaptureRequest.Key} 时忽略，
     * 遇到 IllegalArgumentException 仅打印 warn 日志，不向上抛出。
     */
    public static final void setKeySafely(CaptureRequest.Builder builder, Object key, Object value) {
        // Keys of any other type are skipped silently. A null key is also skipped, because
        // instanceof is false for null.
        if (key instanceof CaptureRequest.Key) {
            // Only IllegalArgumentException is swallowed; other runtime exceptions still reach the
            // caller.
            try {
                builder.set((CaptureRequest.Key) key, value);
            } catch (IllegalArgumentException e) {
                Log.w("CXCP", "Failed to set [" + ((CaptureRequest.Key<?>) key).getName() + ": " + value + "] on CaptureRequest.Builder", e);
            }
        }
    }

    /**
     * 批量 set 多个 key 到 CaptureRequest.Builder；内部用 {@link #setKeySafely} 隔离每个 key 的失败。
     */
    public static final void applyAll(CaptureRequest.Builder builder, Map<?, ?> params) {
        // A failing entry does not stop the remaining ones. An empty map sets nothing.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            setKeySafely(builder, entry.getKey(), entry.getValue());
        }
    }
}
