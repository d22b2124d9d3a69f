package unnamed;

import android.media.SoundPool;

import com.obrono.livehelper.chain.ChainOverlayService;

/**
 * Keeps the sample id of the chain clang once SoundPool has loaded it; until then loadedSoundId
 * stays 0 and taps play no sound.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final ChainOverlayService service;

    public SoundLoadListener(ChainOverlayService service) {
        this.service = service;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A nonzero status means the load failed and the sample cannot be played.
        if (status == 0) {
            this.service.loadedSoundId = sampleId;
        }
    }
}
