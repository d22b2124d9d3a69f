/* Stand-in for androidx.appcompat.widget.Toolbar: the members ToolbarActionBarImpl calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import unnamed.ActionMenuCallback;
import unnamed.ToolbarCallback;
import unnamed.tr1;

public class Toolbar extends View {
    public ActionMenuView W;
    public tr1 L0;
    public ActionMenuCallback M0;
    public ToolbarCallback N0;

    public interface OnMenuItemClickListener {
    }

    public Toolbar(Context context) {
        super(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    }

    public void setTitle(CharSequence title) {
    }

    public Menu getMenu() {
        return null;
    }

    /** hideOverflowMenu */
    public boolean u() {
        return false;
    }
}
