/* Stand-in for androidx.appcompat.widget.ThemeUtils.checkAppCompatTheme. */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ViewThemeChecker {
    /**
     * Skips AppCompat's theme check.
     */
    public static void check(View view, Context context) {
    }
}
