/*
 * Static wrappers around platform calls for the overlay service: a notification builder and a
 * low-importance channel that share one channel id, toggles for Bluetooth LE scan settings, and
 * broadcast receiver registration.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.obrono.livehelper.shin.ShinOverlayService;

public abstract class ShinPlatformHelper {
    public static Notification.Builder createNotificationBuilder(ShinOverlayService service) {
        // This channel id must match the one in createNotificationChannel, or notifications from
        // this builder won't be tied to that channel.
        return new Notification.Builder((Context) service, "obrono_shin");
    }

    public static NotificationChannel createNotificationChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW.
        return new NotificationChannel("obrono_shin", "蜡笔小新玩法", 2);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("蜡笔小新悬浮窗运行中");
    }

    public static void enableLegacyScan(ScanSettings.Builder builder) {
        builder.setLegacy(true);
    }

    public static void enableCodedPhy(ScanSettings.Builder builder) {
        // 255 is ScanSettings.PHY_LE_ALL_SUPPORTED, which scans on every PHY the adapter supports.
        builder.setPhy(255);
    }

    public static void disableLegacyScan(ScanSettings.Builder builder) {
        builder.setLegacy(false);
    }

    public static void registerNotifyReceiver(Context context, ShinReceiver receiver, IntentFilter filter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, and the null handler means onReceive runs on
        // the main thread.
        context.registerReceiver((BroadcastReceiver) receiver, filter, (String) null, (Handler) null, 4);
    }

    public static void registerReceiverWithFlags(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }
}
