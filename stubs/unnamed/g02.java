/* Stand-in for androidx.core.view.ViewCompat. */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class g02 {
    public static WeakHashMap transitionNames;

    public static void setPaneTitle(View view, CharSequence title) {
    }
}
