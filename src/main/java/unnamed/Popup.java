package unnamed;

/**
 * A short text of [MosquitoSmackView] ("啪！", the label over the newest mosquito) that rises and
 * fades out from startTime on.
 */
public final class Popup {
    public final String text;
    public final long startTime;
    public final float x;
    public final float y;
    public final float textSize;
    public final int color;

    public Popup(String text, long startTime, float x, float y, float textSize, int color) {
        this.text = text;
        this.startTime = startTime;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
        this.color = color;
    }
}
