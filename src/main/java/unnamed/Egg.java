package unnamed;

/**
 * One egg on the ground of [EggHuntView]: where it lies, how big it is, when it was laid and how
 * long it lasts before it breaks. state 0 intact, 1 picked, 2 broken; stateTime is when the state
 * last changed, the start of the pick or break animation.
 */
public final class Egg {
    public final float x;
    public final float y;
    public final float size;
    public final long spawnTime;
    public final long lifetime;
    public int state;
    public long stateTime;

    public Egg(float x, float y, float size, long spawnTime, long lifetime) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.spawnTime = spawnTime;
        this.lifetime = lifetime;
    }
}
