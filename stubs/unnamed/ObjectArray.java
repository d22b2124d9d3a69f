/* Stand-in for the bundled library growable object array ObjectBuffer keeps (items, size). */
package unnamed;

public class ObjectArray {
    public Object[] items;
    public int size;
}
