/* Stand-in for ListPopupWindow.ResizePopupRunnable (androidx.appcompat.widget). */
package unnamed;

public class PopupTask implements Runnable {
    @Override
    public void run() {
    }
}
