/* Stand-in for androidx.appcompat.widget.ActionMenuPresenter. */
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    /**
     * Always false; appcompat's reports whether its overflow popup is open.
     */
    public boolean isOverflowMenuShowing() {
        return false;
    }
}
