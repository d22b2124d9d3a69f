package unnamed;

/**
 * One mosquito of [MosquitoSmackView]: where it is, how big, which way and how fast it flies, when
 * it next turns, its wobble phase. state 0 alive, 1 smacked; smackTime is when it was smacked, the
 * start of the squish animation. startTime is when it flies in (spawns are staggered).
 */
public final class Bubble {
    public float x;
    public float y;
    public final float radius;
    public final long startTime;
    /** Heading in radians, 0 is +x. */
    public float angle;
    /** Pixels per second. */
    public final float speed;
    public long nextTurnTime;
    /** Wobble phase in radians. */
    public final float phase;
    public int state;
    public long smackTime;

    public Bubble(float x, float y, float radius, long startTime, float angle, float speed, long nextTurnTime,
                  float phase) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.startTime = startTime;
        this.angle = angle;
        this.speed = speed;
        this.nextTurnTime = nextTurnTime;
        this.phase = phase;
    }
}
