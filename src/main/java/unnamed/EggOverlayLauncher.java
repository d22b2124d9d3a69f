/*
 * Starts EggOverlayService with the given intent after logging the intent's action. On Android 8.0
 * and later, while the service's sIsForeground flag is false, it goes through
 * ChannelSetup.startForegroundService; otherwise it uses a plain startService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obrono.livehelper.egg.EggOverlayService;

public abstract class EggOverlayLauncher {
    public static void startOverlayService(Context context, Intent intent) {
        AppLog.INSTANCE.log("\u9e21\u86cb\u670d\u52a1\u6307\u4ee4\uff1a" + intent.getAction());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !EggOverlayService.sIsForeground) {
                ChannelSetup.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "\u8d77\u670d\u52a1\u5931\u8d25\uff1a", "EggOverlay");
        }
    }
}
