package unnamed;

/**
 * A short text ("+3", a label) that an overlay view draws for 900 ms, rising and fading from where
 * it was placed. Used by the balloon and the chain overlays.
 */
public final class FloatingText {
    public final String text;
    /** When the text appeared (System.currentTimeMillis); the view measures its fade from here. */
    public final long startTime;
    public final float x;
    public final float y;
    public final float textSize;

    public FloatingText(String text, long startTime, float x, float y, float textSize) {
        this.text = text;
        this.startTime = startTime;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
    }
}
