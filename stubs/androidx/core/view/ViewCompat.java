/* Stand-in for androidx.core.view.ViewCompat. */
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static WeakHashMap transitionNames;

    public static void setPaneTitle(View view, CharSequence title) {
    }
}
