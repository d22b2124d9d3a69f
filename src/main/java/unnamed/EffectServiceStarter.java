/*
 * Starts EffectOverlayService with the given intent. The action is logged first; the start call
 * depends on API level and whether the service is already foreground, and an Exception from it is
 * logged under EffectOverlay rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obrono.livehelper.effect.EffectOverlayService;

public abstract class EffectServiceStarter {
    public static void start(Context context, Intent intent) {
        AppLog.INSTANCE.log("特效服务指令：" + intent.getAction());
        try {
            // From API 26 this goes through startForegroundService unless the overlay service is
            // already foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !EffectOverlayService.foregroundRunning) {
                // The effect service must then reach startForeground within the system's time
                // limit.
                ChannelSetup.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "起服务失败：", "EffectOverlay");
        }
    }
}
