/* Stand-in for a bundled library's callback told when its tracker becomes active. */
package unnamed;

public interface ActiveCallback {
    void onActive();
}
