/* Stand-in for kotlin.jvm.functions.Function2 as a suspending block (invoke(value, continuation)). */
package unnamed;

public interface SuspendBlock {
    Object invoke(Object first, Object second);
}
