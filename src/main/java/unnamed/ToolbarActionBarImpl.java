/*
 * Implements an action bar on top of an androidx Toolbar, reaching the toolbar and its title,
 * titleSet flag and display options through one ToolbarWidgetWrapper. The constructor wires the
 * window callback and the menu item click listener, and applies the initial title unless one was
 * already set. The first ensureMenu call, which performShortcut triggers, installs the menu
 * presenter and builder callbacks. postShowMenu runs showMenuRunnable on the next animation frame.
 * Display option bit 8 decides whether a stored title reaches the toolbar.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class ToolbarActionBarImpl extends ActionBarBase {
    /**
     * Shared state for every method here: the stored title, whether it was set explicitly, and the
     * display option bits.
     */
    public final ToolbarWidgetWrapper toolbarWrapper;
    public final Window.Callback windowCallback;
    /**
     * Set once by ensureMenu so the callbacks are installed a single time.
     */
    public boolean menuCreated;
    /**
     * One instance is both posted and removed, so removeCallbacks in cancelShow and postShowMenu
     * matches the pending post.
     */
    public final ShowMenuRunnable showMenuRunnable = new ShowMenuRunnable(13, this);
    public final ToolbarMenuListener menuListener;
    /**
     * Last focus value passed to onWindowFocusChanged; starts false.
     */
    public boolean menuVisible;
    public final ArrayList menuListeners = new ArrayList();
    public boolean invalidated;

    /**
     * windowCallbackWrapper.getClass() throws NullPointerException for a null wrapper before that
     * wrapper is stored.
     */
    public ToolbarActionBarImpl(Toolbar toolbar, CharSequence charSequence, WindowCallbackWrapper windowCallbackWrapper) {
        ToolbarMenuListener listener = new ToolbarMenuListener(this);
        ToolbarWidgetWrapper wrapper = new ToolbarWidgetWrapper(toolbar, false);
        this.toolbarWrapper = wrapper;
        windowCallbackWrapper.getClass();
        this.windowCallback = windowCallbackWrapper;
        wrapper.windowCallback = windowCallbackWrapper;
        toolbar.setOnMenuItemClickListener(listener);
        // A title already marked as set wins over the constructor's charSequence; otherwise the
        // new title is stored, and it is shown only when display option bit 8 is on.
        if (!wrapper.titleSet) {
            wrapper.title = charSequence;
            if ((wrapper.displayOptions & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (wrapper.titleSet) {
                    ViewCompat.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
        this.menuListener = new ToolbarMenuListener(this);
    }

    @Override
    public final void applyBackground(ColorDrawable colorDrawable) {
        View view = this.toolbarWrapper.toolbar;
        view.setBackground(colorDrawable);
    }

    @Override
    public final void cancelShow() {
        this.toolbarWrapper.toolbar.removeCallbacks(this.showMenuRunnable);
    }

    /**
     * Returns true only when an expanded menu item has an action view, which is collapsed first;
     * with no expanded item or no action view it returns false and changes nothing.
     */
    @Override
    public final boolean collapseExpandedActionView() {
        MenuItemImpl menuItemImpl = this.toolbarWrapper.toolbar.expandedMenuItem;
        if (menuItemImpl != null) {
            CollapsibleView collapsibleView = menuItemImpl.actionView;
            if (collapsibleView != null) {
                if (menuItemImpl == null) {
                    collapsibleView = null;
                }
                if (collapsibleView != null) {
                    collapsibleView.collapseActionView();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The first call installs the presenter and menu builder callbacks on the toolbar, and on its
     * menu view when that view exists; every call returns the toolbar's menu.
     */
    public final Menu ensureMenu() {
        if (!this.menuCreated) {
            ActionMenuCallback actionMenuPresenterCallback = new ActionMenuCallback();
            actionMenuPresenterCallback.owner = this;
            ToolbarCallback actionMenuCallback = new ToolbarCallback(28, this);
            ToolbarWidgetWrapper toolbarWidgetWrapper = this.toolbarWrapper;
            Toolbar toolbar = toolbarWidgetWrapper.toolbar;
            toolbar.actionMenuPresenterCallback = actionMenuPresenterCallback;
            toolbar.menuBuilderCallback = actionMenuCallback;
            ActionMenuView actionMenuView = toolbar.menuView;
            if (actionMenuView != null) {
                actionMenuView.actionMenuPresenterCallback = actionMenuPresenterCallback;
                actionMenuView.menuBuilderCallback = actionMenuCallback;
            }
            this.menuCreated = true;
        }
        return toolbarWrapper.toolbar.getMenu();
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override
    public final void hideToolbar() {
        // GONE rather than INVISIBLE, so the hidden toolbar takes no layout space.
        this.toolbarWrapper.toolbar.setVisibility(View.GONE);
    }

    /**
     * False when the toolbar has no menu view or the view has no presenter yet.
     */
    @Override
    public final boolean isOverflowMenuShowing() {
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.menuView;
        return actionMenuView != null && actionMenuView.presenter != null && actionMenuView.presenter.isOverflowMenuShowing();
    }

    @Override
    public final boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return toolbarWrapper.toolbar.getVisibility() == View.VISIBLE;
    }

    /**
     * Removing before posting leaves at most one pending run of showMenuRunnable from this method;
     * the result is always true.
     */
    @Override
    public final boolean postShowMenu() {
        ToolbarWidgetWrapper toolbarWidgetWrapper = this.toolbarWrapper;
        View view = toolbarWidgetWrapper.toolbar;
        ShowMenuRunnable showMenuRunnable2 = this.showMenuRunnable;
        view.removeCallbacks(showMenuRunnable2);
        View view2 = toolbarWidgetWrapper.toolbar;
        view2.postOnAnimation(showMenuRunnable2);
        return true;
    }

    /**
     * ensureMenu makes sure the menu callbacks are installed before the shortcut is matched.
     */
    @Override
    public final boolean performShortcut(int keyCode, KeyEvent keyEvent) {
        Menu ensureMenu = ensureMenu();
        if (ensureMenu != null) {
            // Every keyboard type but NUMERIC matches shortcuts in qwerty mode.
            ensureMenu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != KeyCharacterMap.NUMERIC);
            return ensureMenu.performShortcut(keyCode, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
    }

    @Override
    public final void setDisplayShowTitle(boolean showTitle) {
        ToolbarWidgetWrapper toolbarWidgetWrapper = this.toolbarWrapper;
        // Replaces only bit 8 and keeps the other bits, e.g. options 0x1A with showTitle false
        // become 0x12.
        toolbarWidgetWrapper.setDisplayOptions((showTitle ? 8 : 0) & 8 | toolbarWidgetWrapper.displayOptions & ~8);
    }

    @Override
    public final void setHomeButtonEnabled(boolean enabled) {
    }

    /**
     * Marks the title as set before storing it, so later setTitleIfUnset calls leave it alone;
     * when bit 8 is on, the root view's pane title is updated too.
     */
    @Override
    public final void setWindowTitle(CharSequence charSequence) {
        ToolbarWidgetWrapper toolbarWidgetWrapper = this.toolbarWrapper;
        toolbarWidgetWrapper.titleSet = true;
        Toolbar toolbar = toolbarWidgetWrapper.toolbar;
        toolbarWidgetWrapper.title = charSequence;
        if ((toolbarWidgetWrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(charSequence);
            if (toolbarWidgetWrapper.titleSet) {
                ViewCompat.setPaneTitle(toolbar.getRootView(), charSequence);
            }
        }
    }

    /**
     * Does nothing once setWindowTitle has run; before that it stores the title and shows it only
     * with bit 8 on.
     */
    @Override
    public final void setTitleIfUnset(CharSequence charSequence) {
        ToolbarWidgetWrapper toolbarWidgetWrapper = this.toolbarWrapper;
        if (!toolbarWidgetWrapper.titleSet) {
            Toolbar toolbar = toolbarWidgetWrapper.toolbar;
            toolbarWidgetWrapper.title = charSequence;
            if ((toolbarWidgetWrapper.displayOptions & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (toolbarWidgetWrapper.titleSet) {
                    ViewCompat.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
    }

    /**
     * Counterpart of hideToolbar; isShowing reports true afterwards.
     */
    @Override
    public final void showToolbar() {
        this.toolbarWrapper.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismissPopups() {
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.toolbarWrapper.toolbar.hideOverflowMenu();
    }

    /**
     * Acts only on a change, so repeated calls with the same value are ignored; listeners are
     * notified only when menuListeners is non-empty.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus != this.menuVisible) {
            this.menuVisible = hasFocus;
            ArrayList arrayList = this.menuListeners;
            if (arrayList.size() <= 0) {
                return;
            }
            arrayList.get(0);
            ListenerHelper.notifyChanged();
        }
    }

    @Override
    public final boolean handleBackKeyUp(KeyEvent keyEvent) {
        // The overflow menu closes only on key up, while the event is reported handled for both
        // actions.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            hideOverflowMenu();
            return true;
        }
        return true;
    }
}
