/* Stand-in for androidx.core.widget.TintableCompoundDrawablesView. */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Lacks the AndroidX tint getters.
 */
public interface TintableView {
    void setSupportCompoundDrawablesTintList(ColorStateList tint);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
