/* Stand-in for appcompat ToolbarActionBar's Toolbar.OnMenuItemClickListener. */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ToolbarActionBarImpl actionBar;

    public ToolbarMenuListener(ToolbarActionBarImpl actionBar) {
        this.actionBar = actionBar;
    }
}
