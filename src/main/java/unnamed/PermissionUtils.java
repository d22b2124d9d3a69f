package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public abstract class PermissionUtils {
    /** 0 (PERMISSION_GRANTED) when the app may record audio. */
    public static int checkPermission(Context context) {
        return context.checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid());
    }

    /** 0 (PERMISSION_GRANTED) when the app may post notifications. */
    public static int checkNotificationPermission(Context context) {
        return context.checkPermission("android.permission.POST_NOTIFICATIONS", Process.myPid(), Process.myUid());
    }

    /** Shows the system dialog for the permissions; the answer is not waited for. */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 9101);
    }

    public static Object audioManager(Context context) {
        return context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static Object powerManager(Context context) {
        return context.getSystemService(Context.POWER_SERVICE);
    }
}
