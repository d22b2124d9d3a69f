package unnamed;

/**
 * One rising balloon of BalloonView: position, size, colour, rise speed and sway, and the avatar
 * URL (label) drawn inside it. The view moves it every frame.
 */
public final class Balloon {
    public float x;
    public float y;
    /** Horizontal centre the sway swings around. */
    public float baseX;
    public final float radius;
    public final int color;
    /** Pixels per second upwards. */
    public final float riseSpeed;
    /** Sway phase in radians. */
    public final float phase;
    public final float swayAmplitude;
    /** Avatar URL, or "" for none. */
    public String label;
    public final long createdAt;

    public Balloon(float x, float y, float baseX, float radius, int color, float riseSpeed, float phase,
                   float swayAmplitude, String label, long createdAt) {
        this.x = x;
        this.y = y;
        this.baseX = baseX;
        this.radius = radius;
        this.color = color;
        this.riseSpeed = riseSpeed;
        this.phase = phase;
        this.swayAmplitude = swayAmplitude;
        this.label = label;
        this.createdAt = createdAt;
    }
}
