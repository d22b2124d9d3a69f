package unnamed;

import android.content.Context;

public abstract class ContextHelper {
    /** RECORD_AUDIO for this app: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int checkMicPermission(Context context) {
        return context.checkPermission(android.Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static android.media.AudioTrack.Builder trackBuilder() {
        return new android.media.AudioTrack.Builder();
    }

    /** The balloon's tracks are written once and played: stream mode. */
    public static android.media.AudioTrack.Builder applyDefaults(android.media.AudioTrack.Builder builder) {
        return builder.setTransferMode(android.media.AudioTrack.MODE_STREAM);
    }

    /** The NotificationManager, or null where the system has none. */
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
