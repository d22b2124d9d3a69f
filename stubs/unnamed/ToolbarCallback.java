/* Stand-in for appcompat ToolbarActionBar.MenuBuilderCallback (a multi-kind callback). */
package unnamed;

public class ToolbarCallback {
    public final int kind;
    public final Object target;

    public ToolbarCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
