/* Stand-in for androidx.appcompat.widget.AppCompatTextHelper (compound drawable tints). */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

public class CompoundDrawablesHelper {
    public final TextView view;

    public CompoundDrawablesHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * This is empty here, while appcompat applies the stored compound drawable tints to the view's
     * drawables.
     */
    public void applyCompoundDrawablesTints() {
    }

    public ColorStateList getCompoundDrawablesTintList() {
        return null;
    }

    public PorterDuff.Mode getCompoundDrawablesTintMode() {
        return null;
    }

    public void setBackgroundTintList(ColorStateList tint) {
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
    }
}
