/* Stand-in for the bundled library object whose suspending reset ResetContinuation runs. */
package unnamed;

public class Resetter {
    public static Object reset(Resetter owner, Continuation continuation) {
        return null;
    }
}
