/*
 * Sends an intent to the mosquito overlay service after logging the intent's action, choosing
 * between a foreground start and a plain start; a failure to start is caught and logged as a
 * warning under the MosquitoOverlay tag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obrono.livehelper.mosquito.MosquitoOverlayService;

public abstract class MosquitoServiceStarter {
    public static void start(Context context, Intent intent) {
        AppLog.INSTANCE.log("蚊子服务指令：" + intent.getAction());
        try {
            // From API 26 this goes through startForegroundService unless the overlay service is
            // already foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !MosquitoOverlayService.sIsForeground) {
                ChannelSetup.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // A refused start goes no further than this warning, which is the prefix followed by
            // the exception.
            PaintFactory.logError(e, "起服务失败：", "MosquitoOverlay");
        }
    }
}
