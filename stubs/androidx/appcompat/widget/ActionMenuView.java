/* Stand-in for androidx.appcompat.widget.ActionMenuView: the fields ToolbarActionBarImpl reads and sets. */
package androidx.appcompat.widget;

import unnamed.ActionMenuCallback;
import unnamed.ToolbarCallback;

public class ActionMenuView {
    public ActionMenuPresenter presenter;
    public ActionMenuCallback actionMenuPresenterCallback;
    public ToolbarCallback menuBuilderCallback;
}
