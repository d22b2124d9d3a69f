package unnamed;

/**
 * One 小新 sprite of [SmackView]: where it stands and how big it is, when it drops in (spawns are
 * staggered). state 0 waits to be smacked, 1 was smacked and flies off from hitTime on; touchTime
 * is the last touch beside the target spot (0 never), the start of the shake.
 */
public final class ShinBubble {
    public final float x;
    public final float y;
    public final float radius;
    public final long startTime;
    public int state;
    public long hitTime;
    public long touchTime;

    public ShinBubble(float x, float y, float radius, long startTime) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.startTime = startTime;
    }
}
