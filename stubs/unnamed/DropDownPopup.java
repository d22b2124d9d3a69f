/* Stand-in for androidx.appcompat.widget.ListPopupWindow: the fields PopupScrollListener reads. */
package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

public class DropDownPopup {
    public PopupTask pendingTask;
    public PopupWindow popupWindow;
    public Handler handler;
}
