package unnamed;

/** A pop burst of BalloonView: where and when a balloon burst, in the balloon's colour. */
public final class Pop {
    public final float x;
    public final float y;
    public final long startTime;
    public final int color;

    public Pop(float x, float y, long startTime, int color) {
        this.x = x;
        this.y = y;
        this.startTime = startTime;
        this.color = color;
    }
}
