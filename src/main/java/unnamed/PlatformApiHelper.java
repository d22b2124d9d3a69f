/*
 * One-line static wrappers over Android notification, camera and audio APIs, used by a balloon
 * overlay service. The channel helpers create, look up and configure a low-importance notification
 * channel under one fixed id, and createBuilder ties notifications to that same id, so the two
 * must match. Other helpers build an output configuration for a size and class, request audio
 * focus with full gain, accept delayed gain, abandon that focus, and set a configuration's color
 * mode.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Size;

import com.obrono.livehelper.balloon.BalloonOverlayService;

public abstract class PlatformApiHelper {
    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void disableSound(NotificationChannel channel) {
        // Passing null for both the sound uri and the audio attributes leaves the channel silent.
        channel.setSound(null, null);
    }

    public static Notification.Builder createBuilder(BalloonOverlayService s) {
        return new Notification.Builder(s, "obrono_balloon");
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel("obrono_balloon", "声爆气球", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("obrono_balloon");
    }

    public static OutputConfiguration createOutputConfiguration(Size size, Class<?> klass) {
        return new OutputConfiguration(size, klass);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder acceptDelayedFocusGain(android.media.AudioFocusRequest.Builder builder) {
        // With this set, a focus request made while focus is held elsewhere can be granted later
        // instead of failing outright.
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static void setChannelDescription(NotificationChannel channel){
        channel.setDescription("气球悬浮窗运行中，同时听着麦克风等你喊「炸」");
    }

    public static void setColorMode(Configuration conf, int colorMode) {
        conf.colorMode = colorMode;
    }

    public static void abandonAudioFocus(AudioManager am, AudioFocusRequest audioFocusRequest) {
        am.abandonAudioFocusRequest(audioFocusRequest);
    }



}
