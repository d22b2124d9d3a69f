/*
 * Builds the notification channels and builders for the chain, effect and egg overlay services,
 * and wraps startForegroundService for the service starters. Every member uses API 26 classes or
 * calls, so callers must check the SDK level first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obrono.livehelper.chain.ChainOverlayService;
import com.obrono.livehelper.effect.EffectOverlayService;
import com.obrono.livehelper.egg.EggOverlayService;

/**
 * Channels of the chain, effect and egg overlays, in the style of NotificationChannels: each id
 * is spelled the same in its find, create and builder helpers. Importance 2 is IMPORTANCE_LOW.
 */
public abstract class ChannelSetup {
    /**
     * NotificationManager.getNotificationChannel answers null when no channel with this id has
     * been created yet.
     */
    public static NotificationChannel findChainChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_chain"); }
    /**
     * This only makes the channel object; it exists for the system once passed to
     * NotificationManager.createNotificationChannel. The same is true for the effect and egg
     * channels.
     */
    public static NotificationChannel createChainChannel() { return new NotificationChannel("obrono_chain", "铁链玩法", 2); }
    public static void configureChainChannel(NotificationChannel channel) { channel.setDescription("铁链悬浮窗运行中"); }
    /**
     * Notifications built here go to "obrono_chain", which must be registered before they are
     * posted.
     */
    public static Notification.Builder createChainBuilder(ChainOverlayService service) { return new Notification.Builder(service, "obrono_chain"); }

    public static NotificationChannel findEffectChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_effect"); }
    public static NotificationChannel createEffectChannel() { return new NotificationChannel("obrono_effect", "特效玩法", 2); }
    public static void configureEffectChannel(NotificationChannel channel) { channel.setDescription("特效悬浮窗运行中"); }
    public static Notification.Builder createEffectBuilder(EffectOverlayService service) { return new Notification.Builder(service, "obrono_effect"); }

    /**
     * The egg helpers follow the same find, create, configure and build pattern under different
     * method names.
     */
    public static NotificationChannel getEggChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_egg"); }
    public static NotificationChannel newEggChannel() { return new NotificationChannel("obrono_egg", "煎鸡蛋玩法", 2); }
    public static void configureEggChannel(NotificationChannel channel) { channel.setDescription("煎鸡蛋悬浮窗运行中"); }
    public static Notification.Builder newEggBuilder(EggOverlayService service) { return new Notification.Builder(service, "obrono_egg"); }

    /**
     * The starters call this only when SDK_INT is at least O, where startForegroundService exists.
     */
    public static void startForegroundService(Context context, Intent intent) { context.startForegroundService(intent); }
}
