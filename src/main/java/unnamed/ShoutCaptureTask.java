package unnamed;

import android.media.AudioRecord;
import android.os.SystemClock;
import android.util.Log;

/**
 * A task, selected by kind, run on its own thread. Kind 5: the shout detector's capture loop. It
 * reads 16 kHz 16-bit PCM from the record while the detector runs, measures each block's level
 * (RMS, 0..1) against an adaptive noise floor and calls the detector's callback once when the
 * level rises over the threshold; the next shout counts only after the level has fallen back.
 */
public final class ShoutCaptureTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    /** Shortest time between two shouts. */
    private static final long MIN_GAP_MS = 350L;

    public ShoutCaptureTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The level a shout must reach. It falls as sensitivity rises: at 0 a shout must stand 12 times
     * over the noise floor and reach 0.30, at 1 twice over it and 0.02 (0.55 gives about 0.077 in a
     * quiet room).
     */
    public static float threshold(float sensitivity, float noiseFloor) {
        float strictness = 1.0f - MathUtils.clamp(sensitivity, 0.0f, 1.0f);
        float overFloor = noiseFloor * (2.0f + 10.0f * strictness);
        float least = 0.02f + 0.28f * strictness * strictness;
        return Math.max(overFloor, least);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                ShoutDetector detector = (ShoutDetector) this.target;
                AudioRecord record = (AudioRecord) this.payload;
                // 1024 samples are 64 ms at 16 kHz.
                short[] buffer = new short[1024];
                boolean shouting = false;
                long lastShout = -MIN_GAP_MS;
                while (detector.running && !Thread.currentThread().isInterrupted()) {
                    int read;
                    try {
                        read = record.read(buffer, 0, buffer.length);
                    } catch (Exception e) {
                        Log.w("BalloonShout", "读麦克风失败：" + e);
                        return;
                    }
                    // A negative count is an error (the record was stopped or released).
                    if (read < 0) return;
                    if (read == 0) continue;
                    double sum = 0.0;
                    for (int i = 0; i < read; i++) {
                        double sample = buffer[i] / 32768.0;
                        sum += sample * sample;
                    }
                    float level = (float) Math.sqrt(sum / read);
                    float floor = detector.noiseFloor;
                    float limit = threshold(detector.sensitivity, floor);
                    if (shouting) {
                        // Re-armed once the level is clearly below the threshold again.
                        if (level < limit * 0.6f) shouting = false;
                    } else if (level >= limit) {
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastShout >= MIN_GAP_MS) {
                            shouting = true;
                            lastShout = now;
                            if (detector.running) detector.callback.invoke();
                        }
                    } else {
                        // The floor follows the room: quickly down, slowly up, never from a shout.
                        float rate = (level < floor) ? 0.2f : 0.02f;
                        detector.noiseFloor = MathUtils.clamp(floor + (level - floor) * rate, 0.0005f, 0.15f);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
