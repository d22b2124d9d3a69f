/* Stand-in for com.google.firebase.components.Dependency. */
package unnamed;

public class DependencySpec {
    public Class<?> type;
    public int multiplicity;
    public int injection;
}
