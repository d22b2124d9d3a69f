/* Stand-in for kotlin.jvm.functions.Function2. */
package unnamed;

public interface vh0 {
    Object d(Object p1, Object p2);
}
