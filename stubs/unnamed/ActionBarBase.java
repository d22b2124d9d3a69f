/* Stand-in for androidx.appcompat.app.ActionBar: the methods ToolbarActionBarImpl overrides. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

public abstract class ActionBarBase {
    public abstract void applyBackground(ColorDrawable colorDrawable);

    public abstract void cancelShow();

    public abstract boolean collapseExpandedActionView();

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract void hideToolbar();

    public abstract boolean isOverflowMenuShowing();

    public abstract boolean isShowing();

    public abstract boolean postShowMenu();

    public abstract boolean performShortcut(int keyCode, KeyEvent keyEvent);

    public abstract void setDisplayHomeAsUpEnabled(boolean enabled);

    public abstract void setDisplayShowTitle(boolean enabled);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setWindowTitle(CharSequence title);

    public abstract void setTitleIfUnset(CharSequence title);

    public abstract void showToolbar();

    public abstract void dismissPopups();

    public abstract boolean hideOverflowMenu();

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract boolean handleBackKeyUp(KeyEvent keyEvent);
}
