/*
 * Carries one audio encoder configuration: name, codec, sample rate, channel count, bitrate, input
 * device, a set of boolean switches, level, profile, pause mode, an optional session id and an
 * extras map. The constructor takes the codec as a text label and the pause mode as a number, and
 * turns both into enum values. copy() feeds the current values back through that same constructor,
 * so each copy repeats both conversions.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import java.util.LinkedHashMap;

public final class AudioEncoderSettings {
    public final AudioCodec codec;
    /**
     * Sample rate, channel count and bitrate are the only non-final fields, so they can change
     * after construction while everything else stays fixed.
     */
    public int sampleRate;
    public int channels;
    public final String name;
    public int bitrate;
    public final AudioDeviceInfo device;
    public final boolean flagF;
    public final boolean flagG;
    public final boolean flagH;
    public final boolean flagI;
    public final boolean flagJ;
    public final boolean flagK;
    public final int level;
    public final boolean flagM;
    public final int profile;
    public final Integer sessionId;
    public final LinkedHashMap extras;
    public final PauseMode pauseMode;

    public AudioEncoderSettings(
            String name,
            String codecLabel,
            int sampleRate,
            int channels,
            int bitrate,
            AudioDeviceInfo device,
            boolean flagF,
            boolean flagG,
            boolean flagH,
            boolean flagI,
            boolean flagJ,
            boolean flagK,
            int level,
            boolean flagM,
            int profile,
            int pauseModeOrdinal,
            Integer sessionId,
            LinkedHashMap extras
    ) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitrate = bitrate;
        this.device = device;
        this.flagF = flagF;
        this.flagG = flagG;
        this.flagH = flagH;
        this.flagI = flagI;
        this.flagJ = flagJ;
        this.flagK = flagK;
        this.level = level;
        this.flagM = flagM;
        this.profile = profile;
        this.sessionId = sessionId;
        this.extras = extras;
        // Input 0 maps to NONE, 1 to PAUSE and 2 to PAUSE_RESUME; any other number, such as 5 or
        // -1, also falls to PAUSE.
        this.pauseMode = pauseModeOrdinal != 0
                ? (pauseModeOrdinal != 1
                        ? (pauseModeOrdinal != 2 ? PauseMode.PAUSE : PauseMode.PAUSE_RESUME)
                        : PauseMode.PAUSE)
                : PauseMode.NONE;

        // Scans the codec entries in order and keeps the first one whose label equals codecLabel.
        EntryList values = (EntryList) AudioCodec.entries();
        EntryIterator iterator = new EntryIterator(values);
        AudioCodec codec = null;
        while (iterator.hasNext()) {
            AudioCodec candidate = (AudioCodec) iterator.next();
            if (EqualityUtils.areEqual(candidate.getLabel(), codecLabel)) {
                codec = candidate;
                break;
            }
        }

        // An unknown label leaves codec null, so the field falls back to AacLc instead of staying
        // null.
        this.codec = codec == null ? AudioCodec.AacLc : codec;
    }

    // helper for duplicating existing settings
    public final AudioEncoderSettings copy() {
        // The extras map and the device are passed as the same references, so the copy shares them
        // with this object. Only the three mutable numeric fields can later differ between the
        // two.
        return new AudioEncoderSettings(
                this.name,
                this.codec.getLabel(),
                this.sampleRate,
                this.channels,
                this.bitrate,
                this.device,
                this.flagF,
                this.flagG,
                this.flagH,
                this.flagI,
                this.flagJ,
                this.flagK,
                this.level,
                this.flagM,
                this.profile,
                this.pauseMode.ordinal(),
                this.sessionId,
                this.extras
        );
    }
}
