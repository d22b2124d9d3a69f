/* Stand-in for com.google.firebase.components.CycleDetector.Dep. */
package unnamed;

public final class ComponentKey {
    /**
     * The stub ignores both arguments and has no equals or hashCode, so keys match only by
     * identity, unlike Firebase's Dep.
     */
    public ComponentKey(Class<?> type, boolean isSet) {
    }
}
