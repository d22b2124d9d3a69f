/*
 * Scroll listener for a drop-down popup that ignores onScroll. When a touch scroll starts while
 * the popup has content and its input method mode is not INPUT_METHOD_NOT_NEEDED, the popup's
 * queued task is taken off its handler and run at once.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final DropDownPopup view;

    public PopupScrollListener(DropDownPopup inputPopupView) {
        this.view = inputPopupView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        DropDownPopup inputPopupView = this.view;
        PopupTask task = inputPopupView.pendingTask;
        PopupWindow popupWindow = inputPopupView.popupWindow;

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (popupWindow.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED && popupWindow.getContentView() != null) {
                // 取消排队的任务并立即执行
                inputPopupView.handler.removeCallbacks(task);
                task.run();
            }
        }
    }
}
