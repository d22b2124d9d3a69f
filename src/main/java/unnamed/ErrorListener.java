package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Kind 0: the effect clip cannot be played. The error is reported through the view (the UI gets
 * the message and the effect ends); answering true keeps the player from also calling completion.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final EffectVideoView view;

    public ErrorListener(int kind, EffectVideoView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("EffectOverlay", "播放器出错：what=" + what + " extra=" + extra);
        view.reportError("这段视频放不出来（错误 " + what + "/" + extra + "）");
        return true;
    }
}
