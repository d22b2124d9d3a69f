/* Stand-in for the bundled library's factory of default values that ReceiverRegistrar calls. */
package unnamed;

public final class DefaultValues {
    public static Object create(int kind) {
        return null;
    }
}
