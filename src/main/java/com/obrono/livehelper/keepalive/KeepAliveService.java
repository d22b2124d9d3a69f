/*
 * Keeps the app process working in the background by running as a foreground service whose
 * notification reopens MainActivity, plus a partial CPU wake lock. Every start other than STOP
 * ensures the channel exists, reposts the notification and acquires the wake lock once; onDestroy
 * releases the lock and clears sIsRunning. Returning START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package com.obrono.livehelper.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.obrono.livehelper.MainActivity;
import com.obrono.livehelper.tv.R;

import unnamed.ContextHelper;
import unnamed.EqualityUtils;
import unnamed.ForegroundCompat;
import unnamed.NotificationChannels;
import unnamed.PaintFactory;
import unnamed.PermissionUtils;
import unnamed.PlatformApiHelper;

/**
 * 后台保活服务：挂一张前台通知，并持有一把 CPU 部分唤醒锁，让进程在后台继续跑。
 *
 * <p>收到 STOP action 时停掉自己；其余启动都会（重新）挂前台通知。
 */
public final class KeepAliveService extends Service {

    /** 前台通知是否已挂上。 */
    public static volatile boolean sIsRunning;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * Null until the first successful acquire; once set, later starts skip acquiring so only one
     * lock is held until onDestroy.
     */
    public PowerManager.WakeLock mWakeLock;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or null action is compared without throwing and simply continues; STOP
        // stops at once without reposting anything.
        if (EqualityUtils.areEqual(intent != null ? intent.getAction() : null, "com.obrono.livehelper.keepalive.STOP")) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
            if (nm != null && NotificationChannels.getKeepAliveChannel(nm) == null) {
                NotificationChannels.noOp();
                final NotificationChannel ch = NotificationChannels.createKeepAliveChannel();
                NotificationChannels.setKeepAliveDescription(ch);
                PlatformApiHelper.disableSound(ch);
                PlatformApiHelper.disableVibration(ch);
                nm.createNotificationChannel(ch);
            }
        }

        // 点通知回到 App。
        final Intent open = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT refreshes the same PendingIntent on each repost, and SINGLE_TOP
        // reuses MainActivity when it is already on top.
        final PendingIntent pi = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification n = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannels.keepAliveBuilder(this) : new Notification.Builder(this))
                .setContentTitle("荔枝圈正在后台运行")
                .setContentText("弹幕采集与玩法继续进行，点这里回到 App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, n);
            } else {
                startForeground(8097, n);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "保活服务起不来：", "KeepAlive");
            sIsRunning = false;
            // When foreground start fails, no wake lock is taken, yet START_STICKY is still
            // returned.
            return START_STICKY;
        }
        sIsRunning = true;
        // 另外拿一把 CPU 部分唤醒锁；拿不到也不影响服务继续运行。
        if (mWakeLock == null) {
            final PowerManager pm = (PowerManager) PermissionUtils.powerManager(this);
            if (pm != null) {
                final PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "obrono:keepalive");
                try {
                    wl.acquire();
                    mWakeLock = wl;
                } catch (Exception e) {
                    PaintFactory.logError(e, "拿不到 CPU 锁：", "KeepAlive");
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        final PowerManager.WakeLock wl = mWakeLock;
        if (wl != null) {
            // The field is cleared before releasing, so a failed release still leaves no reference
            // behind.
            mWakeLock = null;
            try {
                // isHeld is checked first because releasing a lock that is not held throws.
                if (wl.isHeld()) wl.release();
            } catch (Exception e) {
                PaintFactory.logError(e, "释放 CPU 锁失败：", "KeepAlive");
            }
        }
        sIsRunning = false;
        super.onDestroy();
    }
}
