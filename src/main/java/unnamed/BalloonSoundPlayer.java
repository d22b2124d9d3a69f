/*
 * Synthesizes short balloon sounds as 16-bit mono PCM at 44.1 kHz and plays each one on a new
 * AudioTrack whose buffer is sized to exactly the generated samples. playSound asks a builder for
 * the samples, builds and fills the track, starts it, then hands the playing track to a runnable
 * posted on the main looper some time after the sound ends. Transient, duck-allowed audio focus is
 * shared by overlapping sounds through a counter guarded by the instance lock: only the first
 * claim requests focus, and abandonFocus releases it once the count falls to zero.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Random;

public final class BalloonSoundPlayer {
    public final AudioAttributes attributes;

    public final Context context;

    /**
     * Number of sounds holding a focus claim; changed only under synchronized(this). Neither
     * method touches it when no AudioManager is available, so the two stay balanced in that case.
     */
    public int focusCount;
    public final FocusListener focusListener;
    /**
     * Set only on API 26 and above, at the moment focus is requested, so abandonFocus can hand
     * back the same request object; cleared after every release.
     */
    public AudioFocusRequest focusRequest;

    /**
     * Bound to the main looper, so the delayed hand-off in playSound runs on the main thread
     * whatever thread called it.
     */
    public final Handler handler;
    public final Random random;

    public BalloonSoundPlayer(Context context) {
        this.context = context;
        this.random = new Random();
        this.handler = new Handler(Looper.getMainLooper());
        this.attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        this.focusListener = new FocusListener();
    }

    public final void abandonFocus() {
        Object systemService = this.context.getSystemService(Context.AUDIO_SERVICE);
        if (!(systemService instanceof AudioManager)) {
            systemService = null;
        }
        AudioManager audioManager = (AudioManager) systemService;
        if (audioManager != null) {
            synchronized (this) {
                this.focusCount--;
                // Other overlapping sounds still hold claims, so focus is kept.
                if (this.focusCount > 0) {
                    return;
                }
                // Clamps the count at zero: an extra call takes it to -1, and resetting it here
                // lets the next playSound count up from zero again.
                this.focusCount = 0;
                try {
                    AudioFocusRequest request = this.focusRequest;
                    // Releases focus the same way it was taken: the listener-based call below API
                    // 26 or when no request object was stored, and the request-based call
                    // otherwise.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || request == null) {
                        audioManager.abandonAudioFocus(this.focusListener);
                    } else {
                        PlatformApiHelper.abandonAudioFocus(audioManager, request);
                    }
                } catch (Exception e) {
                    // A failed release is only logged; the stored request is still cleared below.
                    Log.w("BalloonPop", "还音频焦点失败：" + e);
                }
                this.focusRequest = null;
            }
        }
    }

    /**
     * Example: volume 1.4 is clamped to 1.0 and passed to the builder. A volume of 0 or below
     * returns at once, with no track built and no focus claimed.
     */
    public final void playSound(float volume, long durationMs, CountListener sampleBuilder) {
        float level = MathUtils.clamp(volume, 0.0f, 1.0f);
        if (!(level <= 0.0f)) {
            short[] shortBuffer = (short[]) sampleBuilder.invoke(level);
            AudioTrack audioTrack;
            try {
                NotificationChannels.noOp();
                // The byte size is samples × 2 because each 16-bit sample takes two bytes: a 260
                // ms pop of 11466 samples needs 22932 bytes. The track is built before any focus
                // claim, so a failure here returns with nothing to undo.
                audioTrack = ContextHelper.applyDefaults(ContextHelper.trackBuilder().setAudioAttributes(this.attributes).setAudioFormat(new AudioFormat.Builder().setSampleRate(44100).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()).setBufferSizeInBytes(shortBuffer.length * 2)).build();
            } catch (Exception e) {
                PaintFactory.logError(e, "开音频轨道失败：", "BalloonPop");
                return;
            }
            Object systemService = this.context.getSystemService(Context.AUDIO_SERVICE);
            if (!(systemService instanceof AudioManager)) {
                systemService = null;
            }
            AudioManager audioManager = (AudioManager) systemService;
            if (audioManager != null) {
                try {
                    synchronized (this) {
                        this.focusCount++;
                        // Only the claim that moves the count from 0 to 1 requests focus; later
                        // overlapping sounds just add to the count.
                        if (this.focusCount <= 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannels.noOp();
                                AudioFocusRequest request = NotificationChannels.audioFocusBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).setAudioAttributes(this.attributes).setOnAudioFocusChangeListener(this.focusListener).build();
                                // Stored before the request is made, so abandonFocus can release
                                // this exact object even if the request is refused.
                                this.focusRequest = request;
                                // Refused focus is logged and playback goes ahead anyway.
                                if (audioManager.requestAudioFocus(request) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                    Log.w("BalloonPop", "没借到音频焦点：这一声可能被别的声音压住");
                                }
                            } else if (audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                Log.w("BalloonPop", "没借到音频焦点：这一声可能被别的声音压住");
                            }
                        }
                    }
                } catch (Exception e) {
                    PaintFactory.logError(e, "", "BalloonPop");
                }
            }
            try {
                // A track that failed to initialize, or a write or play that throws, releases the
                // track and gives back this sound's focus claim at once, and nothing is posted.
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.write(shortBuffer, 0, shortBuffer.length);
                    audioTrack.play();
                } else {
                    audioTrack.release();
                    abandonFocus();
                    return;
                }
            } catch (Exception e) {
                Log.w("BalloonPop", "" + e);
                audioTrack.release();
                abandonFocus();
                return;
            }
            // The delay is the sound's length plus 600 ms: a pop played with 260 ms runs this 860
            // ms later.
            this.handler.postDelayed(new MultiTaskRunnable(audioTrack, 3, this), durationMs + 600L);
        }
    }

    public final void playPop(float volume) {
        // The 260 ms passed here matches the length buildPop generates.
        playSound(volume, 260, new PuffFunctionRef(1, this, BalloonSoundPlayer.class, "buildPop", "buildPop(F)[S", 0, 0, 0));
    }

    /**
     * A balloon burst: 260 ms of 44.1 kHz mono PCM. A crack of noise that starts within 1 ms and
     * dies away in a few tens of ms, over a short low thump.
     */
    public final short[] buildPop(float volume) {
        int length = (int) (44100 * 0.26f);
        short[] samples = new short[length];
        float smoothed = 0.0f;
        for (int i = 0; i < length; i++) {
            float t = i / 44100.0f;
            // Linear ramp over the first 44 samples, about 1 ms, so the first sample is 0 rather
            // than a sudden jump.
            float attack = Math.min(1.0f, i / 44.0f);
            float noise = this.random.nextFloat() * 2.0f - 1.0f;
            // A light low-pass takes the hiss off the crack.
            smoothed += (noise - smoothed) * 0.55f;
            // Decays with a 25 ms time constant: at t = 25 ms the crack is down to about 37%
            // (1/e).
            float crack = smoothed * (float) Math.exp(-t / 0.025f);
            // A 140 Hz sine at half amplitude with a 45 ms time constant, so it outlasts the
            // crack.
            float thump = (float) (Math.sin(2.0 * Math.PI * 140.0 * t) * Math.exp(-t / 0.045f)) * 0.5f;
            // Crack and thump together can reach about 1.5, so the sum is clamped before scaling.
            float value = MathUtils.clamp((crack + thump) * attack * volume, -1.0f, 1.0f);
            // Full scale is ±32767, so -1.0 maps to -32767 and never to -32768.
            samples[i] = (short) (value * 32767.0f);
        }
        return samples;
    }

    /**
     * A balloon blown in: 150 ms of 44.1 kHz mono PCM, soft low-passed noise that swells and fades.
     */
    public final short[] buildPuff(float volume) {
        int length = (int) (44100 * 0.15f);
        short[] samples = new short[length];
        float smoothed = 0.0f;
        for (int i = 0; i < length; i++) {
            float noise = this.random.nextFloat() * 2.0f - 1.0f;
            // A coefficient of 0.12, against buildPop's 0.55, filters much harder and leaves a
            // softer, duller noise.
            smoothed += (noise - smoothed) * 0.12f;
            // Half a sine over the buffer: 0 at sample 0, 1 at the middle (sample 3307 of 6615),
            // and back near 0 at the end.
            float swell = (float) Math.sin(Math.PI * i / length);
            // The low-pass quietens the noise about threefold; the factor brings it back up.
            float value = MathUtils.clamp(smoothed * 2.5f * swell * swell * volume, -1.0f, 1.0f);
            samples[i] = (short) (value * 32767.0f);
        }
        return samples;
    }
}
