/*
 * On each activity-created callback, reads ReportHolder's marker and hands the new activity to
 * ReportInjector.inject.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallback extends ActivityCallbacksAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        final int marker = ReportHolder.marker;
        ReportInjector.inject(activity);
    }
}
