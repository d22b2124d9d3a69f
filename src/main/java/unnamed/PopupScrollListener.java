package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final DropDownPopup view;

    public PopupScrollListener(DropDownPopup inputPopupView) {
        this.view = inputPopupView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    /**
     * Reacts only when a touch scroll begins; every other state is ignored.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        DropDownPopup inputPopupView = this.view;
        PopupTask is0Var = inputPopupView.pendingTask;
        PopupWindow popupWindow = inputPopupView.popupWindow;

        // 1: 手指拖动列表；2: 不需要输入法
        if (i == 1) {
            // Skipped when the popup must not use the input method or has no content. Removing
            // before running stops the task from also running later.
            if (popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
                // 取消排队的任务并立即执行
                inputPopupView.handler.removeCallbacks(is0Var);
                is0Var.run();
            }
        }
    }
}
