package unnamed;

import android.media.MediaPlayer;

/**
 * Kind 0: the effect clip has played to its end. The view's listener gets an empty message, which
 * ends the effect without telling the UI a message (the overlay goes and the count drops to 0).
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final EffectVideoView view;

    public CompletionListener(int kind, EffectVideoView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (view.released) return;
        view.listener.invoke("");
    }
}
