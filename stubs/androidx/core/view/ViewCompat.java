/* Stand-in for androidx.core.view.ViewCompat. */
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    /**
     * Does nothing; androidx sets the accessibility pane title.
     */
    public static void setPaneTitle(View view, CharSequence title) {
    }
}
