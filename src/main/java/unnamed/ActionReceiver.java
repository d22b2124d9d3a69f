package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrono.livehelper.MainActivity;

/**
 * A broadcast receiver chosen by kind. Kind 0 (ReceiverRegistrar): the registered broadcast means
 * the registrar's state may have changed, so it is told to re-check. Kind 1 (MainActivity): a
 * download finished; when it is the update the activity waits for, the installer is opened.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ((ReceiverRegistrar) this.target).onStateChanged();
                return;
            default: {
                MainActivity activity = (MainActivity) this.target;
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                // Other downloads, and a broadcast without an id, are ignored.
                if (id != -1L && id == activity.pendingRequestId) {
                    new AppUpdateInstaller(activity).install(id);
                }
            }
        }
    }
}
