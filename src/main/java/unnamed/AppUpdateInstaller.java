package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Map;

/**
 * 应用内更新：持有 DownloadManager 和应用级 Context，判断能否安装未知来源的包，并把下载完的
 * 安装包交给系统安装器。AppUpdateHandler 的各个方法和下载完成广播都经过这里。
 */
public final class AppUpdateInstaller {
    /** DownloadManager, or null when the system has none. */
    public final Object downloadManager;
    /** The application context: starting an activity from it needs FLAG_ACTIVITY_NEW_TASK. */
    public final Object context;

    public AppUpdateInstaller(Context context) {
        this.context = context.getApplicationContext();
        this.downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Whether this app may install packages; below Android 8 the installer itself asks. */
    public boolean canInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ((Context) this.context).getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * Opens the system installer for the finished download id. The download manager hands out a
     * content uri only for a successful download, so an unknown, running or failed id answers
     * false, as does an installer that cannot be opened.
     */
    public boolean install(long id) {
        final DownloadManager manager = (DownloadManager) this.downloadManager;
        if (manager == null) return false;
        try {
            final Uri uri = manager.getUriForDownloadedFile(id);
            if (uri == null) return false;
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((Context) this.context).startActivity(intent);
            return true;
        } catch (Exception e) {
            PaintFactory.logError(e, "打不开安装器：", "AppUpdateInstaller");
            return false;
        }
    }

    /** The progress map of a download that is not known: nothing started, nothing finished. */
    public static Map<String, Object> emptyProgress() {
        return MapBuilder.of(
                new NamedValue("status", 0),
                new NamedValue("percent", 0),
                new NamedValue("total", 0L),
                new NamedValue("done", 0L),
                new NamedValue("finished", false),
                new NamedValue("failed", false),
                new NamedValue("pending", false),
                new NamedValue("running", false),
                new NamedValue("paused", false),
                new NamedValue("started", false),
                new NamedValue("reason", 0)
        );
    }
}
