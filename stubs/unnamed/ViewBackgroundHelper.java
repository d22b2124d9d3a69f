/* Stand-in for androidx.appcompat.widget.AppCompatBackgroundHelper. */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

public class ViewBackgroundHelper {
    public final View view;

    public ViewBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void applySupportBackgroundTint() {
    }

    /**
     * Always null in this stub; AppCompatBackgroundHelper returns whatever tint list
     * setBackgroundTintList last stored.
     */
    public ColorStateList getSupportBackgroundTintList() {
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return null;
    }

    public void resetBackgroundTint() {
    }

    public void setBackgroundResource(int resId) {
    }

    public void setBackgroundTintList(ColorStateList tint) {
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
    }
}
