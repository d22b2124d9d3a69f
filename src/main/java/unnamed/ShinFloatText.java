package unnamed;

/**
 * A short text of [SmackView] ("啪！", "往屁股拍", the label over the first sprite) that rises and
 * fades out from time on.
 */
public final class ShinFloatText {
    public final String text;
    public final long time;
    public final float x;
    public final float y;
    public final float size;
    public final int color;

    public ShinFloatText(String text, long time, float x, float y, float size, int color) {
        this.text = text;
        this.time = time;
        this.x = x;
        this.y = y;
        this.size = size;
        this.color = color;
    }
}
