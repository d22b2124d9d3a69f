package unnamed;

import android.util.Log;

import java.io.File;

/**
 * The app's own log: every line goes to android.util.Log. It also keeps the crash guard's state,
 * set once by ObronoApplication.onCreate under the INSTANCE lock.
 */
public final class AppLog {
    public static final AppLog INSTANCE = new AppLog();

    /** True once CrashHandler has been installed for this process. */
    public static boolean installed;
    /** Where CrashHandler leaves its crash files; null when the folder could not be made. */
    public static volatile File crashDir;

    private AppLog() {
    }

    public final void log(String message) {
        Log.i("Obrono", message);
    }
}
