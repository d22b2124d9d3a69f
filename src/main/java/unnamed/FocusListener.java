package unnamed;

import android.media.AudioManager;
import android.util.Log;

/**
 * The audio-focus listener of BalloonSoundPlayer. Its sounds last a few hundred milliseconds and
 * the track is released right after, so a focus change only gets logged.
 */
public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        Log.d("BalloonPop", "音频焦点变化：" + focusChange);
    }
}
