package unnamed;

/** clamp keeps the argument's type: an int stays an int and a float stays a float. */
public abstract class MathUtils {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
