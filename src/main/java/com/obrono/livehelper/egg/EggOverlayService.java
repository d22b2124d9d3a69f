/*
 * Runs the egg game as a foreground service that draws a full-screen translucent EggHuntView above
 * other apps and plays short tones. Each start command is dispatched by action: READY only reposts
 * the foreground notice, PICK picks the first egg still on the ground, HIDE detaches the view and
 * stops the service, and anything else reads extras and adds eggs, creating and attaching the view
 * on first use. onCreate posts the notice before building the ToneGenerator, and onDestroy
 * detaches the view, releases the generator, zeroes sEggCount and sends 0 to sListener. The public
 * static volatile fields are the state other components read across threads.
 */
package com.obrono.livehelper.egg;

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

import unnamed.AppLog;
import unnamed.CallbackAdapter;
import unnamed.ChannelSetup;
import unnamed.ContextHelper;
import unnamed.NotificationChannels;
import unnamed.Egg;
import unnamed.EggEventCallback;
import unnamed.EggHuntView;
import unnamed.EggListener;
import unnamed.EventSender;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.MathUtils;
import unnamed.PaintFactory;
import unnamed.PlatformApiHelper;

/**
 * 煎鸡蛋玩法的悬浮层服务：在其他 App 之上挂一张全屏透明画布 [EggHuntView]，
 * 并挂着前台通知显示地上还有几颗蛋。
 *
 * 控制走 Intent action：READY 只挂前台，PICK 捡一颗蛋，HIDE 撤掉悬浮层并停服务，
 * 其余情况按 extras 往画布上加蛋。
 */
public final class EggOverlayService extends Service {

    /** 当前地上的蛋数——前台通知的文案用它。 */
    public static volatile int sEggCount;

    public static volatile int sEggTotal;

    public static volatile int sEggPicked;

    /** 前台通知是否已挂上。 */
    public static volatile boolean sIsForeground;

    /** 服务销毁时会收到 0。 */
    public static volatile EventSender sListener;

    public static volatile EggListener sPickListener;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    /**
     * Assigned together with mOverlayView only after addView succeeds, and cleared together in
     * removeOverlay, so a non-null view is one that was attached.
     */
    public WindowManager mWindowManager;
    public EggHuntView mOverlayView;
    public ToneGenerator mToneGenerator;
    /**
     * Overwritten by every add command from the "sound" extra; PICK reuses whatever the last add
     * command set.
     */
    public boolean mSoundEnabled = true;
    /**
     * The ToneGenerator is built once in onCreate from this initial value (0.85 × 100 = 85). Later
     * commands only change this field, which playTone checks for 0.
     */
    public float mVolume = 0.85F;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The notice uses whatever sEggCount holds now; if posting fails, startForegroundNotice
        // calls stopSelf.
        startForegroundNotice(sEggCount);
        mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
                MathUtils.clamp((int) (mVolume * 100.0F), 0, 100));
    }

    @Override
    public final void onDestroy() {
        // removeOverlay returns at once when HIDE already detached the view.
        removeOverlay();
        final ToneGenerator tg = mToneGenerator;
        if (tg != null) tg.release();
        mToneGenerator = null;
        // Reset shared state so readers see no eggs and no foreground notice, then report 0 to
        // sListener.
        sEggCount = 0;
        sIsForeground = false;
        final EventSender l = sListener;
        if (l != null) l.invoke(0);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent falls through to the add path with defaults: add = 0, so only the notice
        // is reposted.
        final String action = intent != null ? intent.getAction() : null;
        if ("com.obrono.livehelper.egg.READY".equals(action)) {
            startForegroundNotice(sEggCount);
            return START_NOT_STICKY;
        }

        // Order matters: detach the view, drop foreground state and its notification, then stop,
        // so onDestroy finds no overlay left to remove.
        if ("com.obrono.livehelper.egg.HIDE".equals(action)) {
            removeOverlay();
            stopForegroundCompat();
            stopSelf();
            return START_NOT_STICKY;
        }

        // PICK never creates the overlay; without an attached view it is ignored.
        if ("com.obrono.livehelper.egg.PICK".equals(action)) {
            final EggHuntView view = mOverlayView;
            if (view == null) {
                return START_NOT_STICKY;
            }
            // 捡第一颗还没被捡走的蛋；没有就什么都不做。
            Egg target = null;
            final ArrayList<?> eggs = view.eggs;
            final int size = eggs.size();
            for (int idx = 0; idx < size; idx++) {
                final Egg egg = (Egg) eggs.get(idx);
                // State 0 is the value this loop treats as an egg still on the ground; eggs in any
                // other state are skipped.
                if (egg.state == 0) {
                    target = egg;
                    break;
                }
            }
            if (target == null) {
                return START_NOT_STICKY;
            }
            view.pickEgg(target);
            // Like the spawn tone, silent when the "sound" extra is off or the volume is 0.
            if (mSoundEnabled) playTone(ToneGenerator.TONE_PROP_ACK, 130);
            return START_NOT_STICKY;
        }

        // Every start that is not one of the three actions reposts the notice with the current
        // count before reading extras.
        startForegroundNotice(sEggCount);

        // add = 本次新增蛋数，label = 标签文本，life = 蛋的存活时长（毫秒）；add 为 0 时只挂前台。
        final int add = intent != null ? intent.getIntExtra("add", 0) : 0;
        mSoundEnabled = intent != null ? intent.getBooleanExtra("sound", true) : true;
        mVolume = intent != null ? MathUtils.clamp(intent.getFloatExtra("volume", 0.85F), 0.0F, 1.0F) : 0.85F;
        final long life = intent != null ? intent.getLongExtra("life", 8000L) : 8000L;
        String label = intent != null ? intent.getStringExtra("label") : null;
        if (label == null) {
            label = "";
        }

        // Zero or negative add skips view creation, spawning and the tone.
        if (add > 0) {
            if (mOverlayView == null) {
                // 把全屏透明画布挂到屏幕上。
                final Object s = getSystemService(WINDOW_SERVICE);
                final WindowManager wm = (s instanceof WindowManager) ? (WindowManager) s : null;
                if (wm == null) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                final EggHuntView created = new EggHuntView(this);
                // The view reports counts and egg events through adapter objects that hold this
                // service.
                created.setOnCount(new CallbackAdapter(5, this));
                created.setOnPicked(new EggEventCallback(this, 1));
                created.setOnBroken(new EggEventCallback(this, 2));
                created.setOnEmpty(new EggEventCallback(this, 0));

                // API 26+ requires TYPE_APPLICATION_OVERLAY for windows over other apps; older
                // releases use TYPE_PHONE.
                final int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                final WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
                p.gravity = Gravity.TOP | Gravity.START;
                try {
                    // If addView throws, both fields stay null and the service stops, so no
                    // half-attached view is kept.
                    wm.addView(created, p);
                    mWindowManager = wm;
                    mOverlayView = created;
                } catch (Exception e) {
                    PaintFactory.logError(e, "悬浮窗挂不上去：", "EggOverlay");
                    AppLog.INSTANCE.log("鸡蛋悬浮窗挂不上：" + e);
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }
            final EggHuntView view = mOverlayView;
            if (view != null && add > 0) {
                // A width or height of 0 means the view has not been laid out yet, so there is no
                // area to place eggs in.
                if (view.getWidth() != 0 && view.getHeight() != 0) {
                    view.spawnFlyers(life, label, add);
                } else {
                    // 画布还没量出尺寸：先把蛋记下（最多 6 颗），等布局好了再放。
                    final int total = view.pendingCount + add;
                    view.pendingCount = total > 6 ? 6 : total;
                    view.intervalMs = life;
                    if (label.length() > 0) {
                        view.text = label;
                    }
                }
            }
            // The spawn tone also plays when eggs were only queued.
            if (mSoundEnabled) playTone(ToneGenerator.TONE_CDMA_PIP, 90);
        }
        return START_NOT_STICKY;
    }

    public final void removeOverlay() {
        final EggHuntView view = mOverlayView;
        // Both fields are cleared even when removeView throws, so a failed removal still leaves
        // the service with no overlay reference.
        if (view == null) return;
        try {
            if (mWindowManager != null) mWindowManager.removeView(view);
        } catch (Exception e) {
            PaintFactory.logError(e, "摘悬浮窗失败：", "EggOverlay");
        }
        mOverlayView = null;
        mWindowManager = null;
    }

    /** 撤掉前台状态并移除通知。 */
    @SuppressWarnings("deprecation")
    public final void stopForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below API 24 the deprecated stopForeground(true) is used, which also removes the
                // notification; errors on either path are only logged.
                ForegroundCompat24.removeForeground(this);
            } else {
                stopForeground(true);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "收前台状态失败：", "EggOverlay");
        }
    }

    public final void playTone(final int toneType, final int duration) {
        final ToneGenerator tg = mToneGenerator;
        // Silent after onDestroy has released the generator or when mVolume is 0; startTone errors
        // are logged, not thrown.
        if (tg == null || mVolume <= 0.0F) return;
        try {
            tg.startTone(toneType, duration);
        } catch (Exception e) {
            PaintFactory.logError(e, "提示音播放失败：", "EggOverlay");
        }
    }

    public final Notification buildNotification(final int eggCount) {
        final Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? ChannelSetup.newEggBuilder(this) : new Notification.Builder(this);
        return b.setContentTitle("煎鸡蛋玩法")
                .setContentText(eggCount > 0 ? ("地上有 " + eggCount + " 颗蛋，点一下捡走") : "正在运行")
                .setSmallIcon(android.R.drawable.ic_menu_compass)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    /** 建好通知频道（没有才建）并挂前台；挂不上就停掉服务。 */
    public final void startForegroundNotice(final int eggCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
            // The channel is created at most once: only when the lookup finds none, with sound and
            // vibration turned off before registration.
            if (nm != null && ChannelSetup.getEggChannel(nm) == null) {
                NotificationChannels.noOp();
                final NotificationChannel channel = ChannelSetup.newEggChannel();
                ChannelSetup.configureEggChannel(channel);
                PlatformApiHelper.disableSound(channel);
                PlatformApiHelper.disableVibration(channel);
                nm.createNotificationChannel(channel);
            }
        }
        final Notification n = buildNotification(eggCount);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, n);
            } else {
                // A fixed id means each repost replaces the same notification, updating its egg
                // count.
                startForeground(8101, n);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "挂前台通知失败：", "EggOverlay");
            AppLog.INSTANCE.log("鸡蛋服务挂前台失败：" + e);
            // onCreate still builds the ToneGenerator after a failure here, because this method
            // only returns.
            sIsForeground = false;
            stopSelf();
            return;
        }
        sIsForeground = true;
    }
}
