/* Stand-in for com.google.firebase.components.Component. */
package unnamed;

import java.util.Set;

public class ComponentSpec {
    public Set providedTypes;
    public int type;
    public Set dependencies;
}
