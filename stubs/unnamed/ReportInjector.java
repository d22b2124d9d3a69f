/* Stand-in for androidx.lifecycle's ReportFragment.injectIfNeededIn. */
package unnamed;

import android.app.Activity;

public final class ReportInjector {
    public static void inject(Activity activity) {
    }
}
