package unnamed;

/**
 * One hen of [EggHuntView]: flies from (startX, startY) to (targetX, targetY) in flightDuration,
 * lays one egg there (eggLaid) that lasts eggLifetime, then flies on to (exitX, exitY). The exit
 * carries on the way it came, as far again, and rises three sizes above the top edge, so the hen
 * is off screen when it is removed.
 */
public final class Flyer {
    public final float startX;
    public final float startY;
    public final float targetX;
    public final float targetY;
    public final long startTime;
    public final long flightDuration;
    public final float size;
    public final long eggLifetime;
    public final String label;
    public final float exitX;
    public final float exitY;
    public boolean eggLaid;

    public Flyer(float startX, float startY, float targetX, float targetY, long startTime, long flightDuration, float size,
                 long eggLifetime, String label) {
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.startTime = startTime;
        this.flightDuration = flightDuration;
        this.size = size;
        this.eggLifetime = eggLifetime;
        this.label = label;
        this.exitX = targetX + (targetX - startX);
        this.exitY = -3.0F * size;
    }
}
