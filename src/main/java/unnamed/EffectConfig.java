package unnamed;

/**
 * One effect playback as the service parsed it from the start intent: the clip, its chroma key
 * and its placement on the screen. Values arrive already clamped and normalised by the service.
 */
public final class EffectConfig {
    /** Absolute path of the imported clip. */
    public final String path;
    /** Whether keyColor is keyed out (made transparent). */
    public final boolean chroma;
    /** ARGB colour keyed out when chroma is on; the alpha byte is ignored. */
    public final int keyColor;
    /** Chroma distance under which a pixel is fully transparent. */
    public final float similarity;
    /** Width of the soft edge above similarity over which a pixel fades back in. */
    public final float smoothness;
    /** Size relative to the whole clip fitted into the screen (custom fit only). */
    public final float scale;
    /** Centre of the clip as a fraction of the screen width (custom fit only). */
    public final float posX;
    /** Centre of the clip as a fraction of the screen height (custom fit only). */
    public final float posY;
    /** Clockwise rotation in degrees, 0..359. */
    public final int rotation;
    /** "contain", "cover", "fill", or anything else for custom (scale and position). */
    public final String fit;
    /** Player volume 0..1. */
    public final float volume;
    public final String label;

    public EffectConfig(String path, boolean chroma, int keyColor, float similarity, float smoothness, float scale,
                        float posX, float posY, int rotation, String fit, float volume, String label) {
        this.path = path;
        this.chroma = chroma;
        this.keyColor = keyColor;
        this.similarity = similarity;
        this.smoothness = smoothness;
        this.scale = scale;
        this.posX = posX;
        this.posY = posY;
        this.rotation = rotation;
        this.fit = fit;
        this.volume = volume;
        this.label = label;
    }
}
