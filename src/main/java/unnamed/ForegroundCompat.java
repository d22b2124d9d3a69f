package unnamed;

import android.app.Notification;
import android.content.pm.ServiceInfo;

import com.obrono.livehelper.balloon.BalloonOverlayService;
import com.obrono.livehelper.chain.ChainOverlayService;
import com.obrono.livehelper.effect.EffectOverlayService;
import com.obrono.livehelper.egg.EggOverlayService;
import com.obrono.livehelper.keepalive.KeepAliveService;
import com.obrono.livehelper.mosquito.MosquitoOverlayService;
import com.obrono.livehelper.prompt.PromptOverlayService;
import com.obrono.livehelper.shin.ShinOverlayService;

/**
 * startForeground with a service type (API 29+). Each service keeps the notification id it uses
 * for its notify calls, so an update replaces the foreground notification. The types match the
 * manifest: special use, and the microphone too for the balloon's shout detection once RECORD_AUDIO
 * is granted (API 34 refuses the microphone type without it).
 */
public abstract class ForegroundCompat {
    public static void start(BalloonOverlayService service, Notification notification) {
        service.startForeground(8097, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                | (ContextHelper.checkMicPermission(service) == 0 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE : 0));
    }

    public static void start(ChainOverlayService service, Notification notification) {
        service.startForeground(8096, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void start(EffectOverlayService service, Notification notification) {
        service.startForeground(8103, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void start(EggOverlayService service, Notification notification) {
        service.startForeground(8101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void start(MosquitoOverlayService service, Notification notification) {
        service.startForeground(8105, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void start(ShinOverlayService service, Notification notification) {
        service.startForeground(8102, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void start(PromptOverlayService service, Notification notification) {
        service.startForeground(8101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void start(KeepAliveService service, Notification notification) {
        service.startForeground(8097, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }
}
