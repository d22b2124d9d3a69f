/* Stand-in for androidx.appcompat.view.menu.MenuItemImpl: the expanded item's action view. */
package androidx.appcompat.view.menu;

import unnamed.CollapsibleView;

public class MenuItemImpl {
    public CollapsibleView actionView;
}
