package unnamed;

import android.media.MediaPlayer;

/** Passes the clip's frame size to the effect view, which places the clip by it. */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final EffectVideoView view;

    public VideoSizeListener(EffectVideoView view) {
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        view.videoWidth = width;
        view.videoHeight = height;
        view.requestRender();
    }
}
