package unnamed;

/**
 * A text that rises and fades from startTime: on [EggHuntView] "+1" or a hen's label, on
 * [MosquitoSmackView] "啪！" or the label over the newest mosquito.
 */
public final class FloatText {
    public final String text;
    public final long startTime;
    public final float x;
    public final float y;
    public final float textSize;
    public final int color;

    public FloatText(String text, long startTime, float x, float y, float textSize, int color) {
        this.text = text;
        this.startTime = startTime;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
        this.color = color;
    }
}
