/* Stand-in for com.google.common.base.Preconditions (shaded copy). */
package unnamed;

public final class Preconditions {
    /**
     * No check here, while Guava throws IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
    }

    public static void checkPositionIndexes(int start, int end, int size) {
    }
}
