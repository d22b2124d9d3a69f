package unnamed;

/**
 * Array helpers.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Whether the array holds an element equal to {@code element}; null entries match a null
     * element only.
     */
    public static <T> boolean contains(T[] array, T element) {
        for (T item : array) {
            if (element == null ? item == null : element.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
