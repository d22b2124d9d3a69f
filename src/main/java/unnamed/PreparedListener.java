package unnamed;

import android.media.MediaPlayer;

/** Kind 0: the effect view's clip is prepared; playback starts unless the view was released. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final EffectVideoView view;

    public PreparedListener(int kind, EffectVideoView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (view.released) return;
        mediaPlayer.start();
    }
}
