/* Stand-in for com.google.common.base.Preconditions (shaded copy: a = checkElementIndex, c = checkPositionIndexes). */
package unnamed;

public final class Preconditions {
    public static void a(int index, int size) {
    }

    public static void c(int start, int end, int size) {
    }
}
