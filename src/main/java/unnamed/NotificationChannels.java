/*
 * Static helpers that create and look up the notification channels for the keep-alive,
 * mosquito-overlay and prompt-overlay services, and build Notification.Builder objects bound to
 * those same channel ids. Each of the three features has a create helper, a lookup through
 * NotificationManager and a description setter. A channel has to be created and registered before
 * notifications from its builder can show under it. A few unrelated one-liners also live here: an
 * audio focus builder, language range constructors, a receiver registration and an empty method.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import com.obrono.livehelper.MainActivity;
import com.obrono.livehelper.keepalive.KeepAliveService;
import com.obrono.livehelper.mosquito.MosquitoOverlayService;
import com.obrono.livehelper.prompt.PromptOverlayService;

import java.util.Locale;

public abstract class NotificationChannels {
    /**
     * Importance 2 is NotificationManager.IMPORTANCE_LOW, shared by all three feature channels, so
     * their notifications make no sound.
     */
    public static NotificationChannel createKeepAliveChannel() { return new NotificationChannel("obrono_keepalive", "后台运行", 2); }
    public static NotificationChannel getKeepAliveChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_keepalive"); }
    public static void setKeepAliveDescription(NotificationChannel channel) { channel.setDescription("App 退到后台后继续保持采集"); }
    public static NotificationChannel createMosquitoChannel() { return new NotificationChannel("obrono_mosquito", "拍蚊子玩法", 2); }
    public static NotificationChannel getMosquitoChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_mosquito"); }
    public static void setMosquitoDescription(NotificationChannel channel) { channel.setDescription("拍蚊子悬浮窗运行中"); }
    public static NotificationChannel createPromptChannel() { return new NotificationChannel("obrono_prompt", "弹幕提示器", 2); }
    public static NotificationChannel getPromptChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_prompt"); }
    public static void setPromptDescription(NotificationChannel channel) { channel.setDescription("把主播接下来该说的那句话浮在其它应用之上"); }
    /**
     * Returns null when no channel with id obrono_shin exists.
     */
    public static NotificationChannel getShinChannel(NotificationManager nm) { return nm.getNotificationChannel("obrono_shin"); }
    /**
     * The id must match the one in createKeepAliveChannel, or notifications built here go to a
     * channel that was never created.
     */
    public static Notification.Builder keepAliveBuilder(KeepAliveService keepAliveService) { return new Notification.Builder(keepAliveService, "obrono_keepalive"); }
    public static Notification.Builder mosquitoOverlayBuilder(MosquitoOverlayService service) { return new Notification.Builder(service, "obrono_mosquito"); }
    public static Notification.Builder promptOverlayBuilder(PromptOverlayService promptOverlayService) { return new Notification.Builder(promptOverlayService, "obrono_prompt"); }
    /**
     * Importance 4 is IMPORTANCE_HIGH; the caller supplies the visible name.
     */
    public static NotificationChannel createGmsAvailabilityChannel(String name) { return new NotificationChannel("com.google.android.gms.availability", name, 4); }
    /**
     * The argument is the focus gain type, such as AudioManager.AUDIO_FOCUS_GAIN.
     */
    public static AudioFocusRequest.Builder audioFocusBuilder(int audioFocusAcquire) { return new AudioFocusRequest.Builder(audioFocusAcquire); }
    public static Locale.LanguageRange languageRange(String tag) { return new Locale.LanguageRange(tag); }
    public static void noOp() {
    }
    // Flag 4 is Context.RECEIVER_NOT_EXPORTED
    public static void registerExportedReceiver(MainActivity mainActivity, ActionReceiver actionReceiver, IntentFilter intentFilter) { mainActivity.registerReceiver(actionReceiver, intentFilter, 4); }
    public static Locale.LanguageRange createLanguageRange(String tag) { return new Locale.LanguageRange(tag); }
}
