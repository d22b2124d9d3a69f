/*
 * Runs the mosquito game as a foreground service that draws a full-screen translucent
 * MosquitoSmackView above other apps and plays short tones. Start commands are dispatched by
 * action: READY only reposts the foreground notice, SMACK hits the first live mosquito, HIDE
 * detaches the view and stops the service, and anything else reads extras and adds mosquitoes,
 * attaching the view on first use. onCreate posts the notice before building the ToneGenerator,
 * and onDestroy detaches the view, releases the generator, zeroes the count and smack counters and
 * sends 0 to sSmackListener. The public static volatile fields are the state other components read
 * across threads.
 */
package com.obrono.livehelper.mosquito;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import unnamed.ActionAdapter;
import unnamed.AppLog;
import unnamed.Bubble;
import unnamed.CallbackAdapter;
import unnamed.EventSender;
import unnamed.ContextHelper;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.MathUtils;
import unnamed.MosquitoEventCallback;
import unnamed.MosquitoSmackView;
import unnamed.NotificationChannels;
import unnamed.PaintFactory;
import unnamed.PlatformApiHelper;

/**
 * 拍蚊子玩法的悬浮层服务：在其他 App 之上挂一张全屏透明画布 [MosquitoSmackView]，
 * 并挂着前台通知显示屏幕上还有几只蚊子。
 *
 * 控制走 Intent action：READY 只挂前台，SMACK 拍一只蚊子，HIDE 撤掉悬浮层并停服务，
 * 其余情况按 extras 往画布上加蚊子。
 */
public final class MosquitoOverlayService extends Service {

    /** 当前屏幕上的蚊子数——前台通知的文案用它。 */
    public static volatile int sMosquitoCount;
    public static volatile int sMosquitoTotal;
    public static volatile int sMosquitoSmacked;

    /** 前台通知是否已挂上。 */
    public static volatile boolean sIsForeground;

    /** 服务销毁时会收到 0。 */
    public static volatile EventSender sSmackListener;
    public static volatile EventSender sSmackedListener;
    public static volatile EventSender sMissListener;

    @Override
    public final IBinder onBind(final Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * Assigned together with mOverlayView only after addView succeeds and cleared together in
     * removeOverlay, so a non-null view is one that is attached.
     */
    public WindowManager mWindowManager;
    public MosquitoSmackView mOverlayView;
    public ToneGenerator mToneGenerator;
    /**
     * Set by every add command from the "sound" extra; SMACK uses the last value.
     */
    public boolean mSoundEnabled = true;
    /**
     * The ToneGenerator's volume is fixed in onCreate from this starting value (0.85 × 100 = 85);
     * later changes only matter to playTone's zero check.
     */
    public float mVolume = 0.85F;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Uses the current sMosquitoCount; a failure makes startForegroundNotice call stopSelf,
        // but the generator is still created below.
        startForegroundNotice(sMosquitoCount);
        mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
                MathUtils.clamp((int) (mVolume * 100.0F), 0, 100));
    }

    @Override
    public final void onDestroy() {
        // After HIDE the view is already gone, and removeOverlay returns at once.
        removeOverlay();
        final ToneGenerator tg = mToneGenerator;
        if (tg != null) tg.release();
        mToneGenerator = null;
        // Clears the counts so readers see an empty screen, then reports 0 to sSmackListener.
        sMosquitoCount = 0;
        sMosquitoSmacked = 0;
        sIsForeground = false;
        final EventSender l = sSmackListener;
        if (l != null) l.invoke(0);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent reaches the add path with defaults: add = 0, so only the notice is
        // reposted.
        final String action = intent != null ? intent.getAction() : null;
        if ("com.obrono.livehelper.mosquito.READY".equals(action)) {
            startForegroundNotice(sMosquitoCount);
            return START_NOT_STICKY;
        }
        if ("com.obrono.livehelper.mosquito.HIDE".equals(action)) {
            // Detach first, then drop foreground state and its notification, then stop, so
            // onDestroy finds nothing left to remove.
            removeOverlay();
            stopForegroundCompat();
            stopSelf();
            return START_NOT_STICKY;
        }
        // SMACK never creates the overlay; with no attached view it is ignored.
        if ("com.obrono.livehelper.mosquito.SMACK".equals(action)) {
            final MosquitoSmackView view = mOverlayView;
            if (view == null) {
                return START_NOT_STICKY;
            }
            // 拍第一只还活着的蚊子；没有就什么都不做。
            Bubble target = null;
            final ArrayList<?> bubbles = view.bubbles;
            final int size = bubbles.size();
            for (int idx = 0; idx < size; idx++) {
                final Bubble b = (Bubble) bubbles.get(idx);
                // State 0 is the value this loop treats as still alive; bubbles in any other state
                // are skipped.
                if (b.state == 0) {
                    target = b;
                    break;
                }
            }
            if (target == null) {
                return START_NOT_STICKY;
            }
            view.smack(target);
            // Like the spawn tone, silent when the "sound" extra is off or the volume is 0.
            if (mSoundEnabled) playTone(ToneGenerator.TONE_CDMA_PIP, 70);
            return START_NOT_STICKY;
        }
        // Every start that is not one of the three actions reposts the notice with the current
        // count first.
        startForegroundNotice(sMosquitoCount);

        // add = 本次新增蚊子数，label = 标签文本；add 为 0 时只挂前台、不新增。
        final int add = intent != null ? intent.getIntExtra("add", 0) : 0;
        mSoundEnabled = intent != null ? intent.getBooleanExtra("sound", true) : true;
        // Unlike the egg service, the clamp also wraps the default, giving 0.85 either way; 1.7
        // becomes 1.0 and -0.2 becomes 0.0.
        mVolume = MathUtils.clamp(intent != null ? intent.getFloatExtra("volume", 0.85F) : 0.85F, 0.0F, 1.0F);
        String label = intent != null ? intent.getStringExtra("label") : null;
        if (label == null) {
            label = "";
        }

        // Zero or negative add skips view creation, spawning and the tone.
        if (add > 0) {
            if (mOverlayView == null) {
                // 把全屏透明画布挂到屏幕上。
                final Object serviceCandidate = getSystemService(WINDOW_SERVICE);
                final WindowManager wm = (serviceCandidate instanceof WindowManager)
                        ? (WindowManager) serviceCandidate : null;
                if (wm == null) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                final MosquitoSmackView created = new MosquitoSmackView(this);
                // The view reports counts, smacks, misses and emptiness through adapter objects
                // holding this service.
                created.setOnCount(new CallbackAdapter(8, this));
                created.setOnSmacked(new MosquitoEventCallback(this, 1));
                created.setOnMiss(new ActionAdapter(6, this));
                created.setOnEmpty(new MosquitoEventCallback(this, 0));

                // API 26+ requires TYPE_APPLICATION_OVERLAY for windows over other apps; older
                // releases use TYPE_PHONE.
                final int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
                final WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
                p.gravity = Gravity.TOP | Gravity.START;
                try {
                    // If addView throws, both fields stay null and the service stops without
                    // keeping the view.
                    wm.addView(created, p);
                    mWindowManager = wm;
                    mOverlayView = created;
                } catch (Exception e) {
                    PaintFactory.logError(e, "悬浮窗挂不上去：", "MosquitoOverlay");
                    AppLog.INSTANCE.log("蚊子悬浮窗挂不上：" + e);
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }
            final MosquitoSmackView view = mOverlayView;
            if (view != null && add > 0) {
                // A 0 width or height means layout has not happened yet, so there is no area to
                // place mosquitoes in.
                if (view.getWidth() != 0 && view.getHeight() != 0) {
                    view.spawnBubbles(add, label);
                } else {
                    // 画布还没量出尺寸：先把数量记下，等布局好了再放。
                    view.pendingCount += add;
                    if (label.length() > 0) {
                        view.pendingLabel = label;
                    }
                }
            }
            // The spawn tone plays whether mosquitoes were placed or only queued.
            if (mSoundEnabled) playTone(ToneGenerator.TONE_PROP_BEEP, 130);
        }
        return START_NOT_STICKY;
    }

    public final void removeOverlay() {
        final MosquitoSmackView view = mOverlayView;
        // Both fields are cleared even when removeView throws, so a failed removal leaves no
        // overlay reference.
        if (view == null) return;
        try {
            if (mWindowManager != null) mWindowManager.removeView(view);
        } catch (Exception e) {
            PaintFactory.logError(e, "摘悬浮窗失败：", "MosquitoOverlay");
        }
        mOverlayView = null;
        mWindowManager = null;
    }

    /** 撤掉前台状态并移除通知。 */
    @SuppressWarnings("deprecation")
    public final void stopForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below API 24 the deprecated stopForeground(true) also removes the notification;
                // errors on either path are only logged.
                ForegroundCompat24.removeForeground(this);
            } else {
                stopForeground(true);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "收前台状态失败：", "MosquitoOverlay");
        }
    }

    public final void playTone(final int toneType, final int duration) {
        final ToneGenerator tg = mToneGenerator;
        // Silent once onDestroy has released the generator or when mVolume is 0; startTone errors
        // are logged, not thrown.
        if (tg == null || mVolume <= 0.0F) return;
        try {
            tg.startTone(toneType, duration);
        } catch (Exception e) {
            PaintFactory.logError(e, "提示音播放失败：", "MosquitoOverlay");
        }
    }

    public final Notification buildNotification(final int mosquitoCount) {
        final Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannels.mosquitoOverlayBuilder(this) : new Notification.Builder(this);
        return b.setContentTitle("拍蚊子玩法")
                .setContentText(mosquitoCount > 0 ? ("屏幕上 " + mosquitoCount + " 只蚊子，点它把它拍死") : "正在运行")
                .setSmallIcon(android.R.drawable.ic_menu_compass)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    /** 建好通知频道（没有才建）并挂前台；挂不上就停掉服务。 */
    public final void startForegroundNotice(final int mosquitoCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
            // The channel is created at most once, only when the lookup finds none, with sound and
            // vibration turned off before registration.
            if (nm != null && NotificationChannels.getMosquitoChannel(nm) == null) {
                NotificationChannels.noOp();
                final NotificationChannel ch = NotificationChannels.createMosquitoChannel();
                NotificationChannels.setMosquitoDescription(ch);
                PlatformApiHelper.disableSound(ch);
                PlatformApiHelper.disableVibration(ch);
                nm.createNotificationChannel(ch);
            }
        }
        final Notification n = buildNotification(mosquitoCount);
        try {
            // Android 14+ goes through ForegroundCompat.start rather than the
            // two-argument startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, n);
            } else {
                // A fixed id makes each repost replace the same notification with the new count.
                startForeground(8105, n);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "挂前台通知失败：", "MosquitoOverlay");
            AppLog.INSTANCE.log("蚊子服务挂前台失败：" + e);
            // On failure the flag stays false and the service stops; callers such as
            // onStartCommand still go on to read extras.
            sIsForeground = false;
            stopSelf();
            return;
        }
        sIsForeground = true;
    }
}
