package unnamed;

import android.media.AudioRecord;

/**
 * The state of the balloon's shout detection. BalloonOverlayService opens the microphone, sets
 * running and starts the capture thread (ShoutCaptureTask); the thread calls callback once per
 * shout, from the capture thread.
 */
public final class ShoutDetector {
    public final OnEmptyCallback callback;
    /** Cleared to make the capture thread end. */
    public volatile boolean running;
    public AudioRecord record;
    public Thread thread;
    /** 0..1; the higher, the quieter a shout may be. */
    public volatile float sensitivity;
    /** The level (RMS, 0..1) of the room without shouting, adapted while listening. */
    public volatile float noiseFloor;

    public ShoutDetector(OnEmptyCallback callback) {
        this.callback = callback;
        this.sensitivity = 0.55f;
        this.noiseFloor = 0.004f;
    }
}
