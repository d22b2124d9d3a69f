/* Stand-in for androidx.appcompat.widget.Toolbar: the members ToolbarActionBarImpl calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import unnamed.ActionMenuCallback;
import unnamed.ToolbarCallback;
import androidx.appcompat.view.menu.MenuItemImpl;

public class Toolbar extends View {
    public ActionMenuView menuView;
    public MenuItemImpl expandedMenuItem;
    public ActionMenuCallback actionMenuPresenterCallback;
    public ToolbarCallback menuBuilderCallback;

    public interface OnMenuItemClickListener {
    }

    public Toolbar(Context context) {
        super(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    }

    public void setTitle(CharSequence title) {
    }

    /**
     * Null here; appcompat's Toolbar returns its menu. setTitle does nothing.
     */
    public Menu getMenu() {
        return null;
    }

    public boolean hideOverflowMenu() {
        return false;
    }
}
