/* Stand-in for kotlin.collections.ArrayDeque. */
package unnamed;

public class ElementDeque {
    public void addLast(Object element) {
    }
}
