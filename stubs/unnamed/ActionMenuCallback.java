/* Stand-in for appcompat ToolbarActionBar.ActionMenuPresenterCallback. */
package unnamed;

public class ActionMenuCallback {
    public ToolbarActionBarImpl owner;
}
