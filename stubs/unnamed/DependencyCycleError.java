/* Stand-in for com.google.firebase.components.DependencyCycleException. */
package unnamed;

public class DependencyCycleError extends RuntimeException {
    /**
     * Takes a ready-made message, whereas Firebase's DependencyCycleException builds its message
     * from the components in the cycle and keeps that list.
     */
    public DependencyCycleError(String message) {
        super(message);
    }
}
