/* Stand-in for the collapsible action view of an appcompat menu item (androidx.appcompat.view.CollapsibleActionView). */
package unnamed;

public interface CollapsibleView {
    void collapseActionView();
}
