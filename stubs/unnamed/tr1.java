/* Stand-in for androidx.appcompat.view.menu.MenuItemImpl: the expanded item's action view. */
package unnamed;

public class tr1 {
    public CollapsibleView actionView;
}
