package unnamed;

import android.app.Service;

public abstract class ForegroundCompat24 {
    /** Leaves the foreground state and removes its notification (API 24+). */
    public static void removeForeground(Service service) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
