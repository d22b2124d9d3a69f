/*
 * Runs a foreground service with a full-screen overlay view that takes touches and holds bubbles
 * that can be smacked away. A start intent with no special action adds a number of bubbles with a
 * label and resets the sound and volume settings. SMACK hits the first bubble in state 0, HIDE
 * detaches the view and stops the service, and READY only re-asserts the foreground notification.
 * A ToneGenerator created in onCreate plays short tones for spawns and smacks and is released in
 * onDestroy. Callbacks set in tryShow link the view back to the service, and the shared static
 * counts and listener are reset when it is destroyed.
 */
package com.obrono.livehelper.shin;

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
import android.view.WindowManager;

import unnamed.AppLog;
import unnamed.ContextHelper;
import unnamed.CallbackAdapter;
import unnamed.EventSender;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.MathUtils;
import unnamed.NotificationChannels;
import unnamed.PaintFactory;
import unnamed.PlatformApiHelper;
import unnamed.ShinPlatformHelper;
import unnamed.ShinBubble;
import unnamed.ShinViewCallback;
import unnamed.SmackView;
import unnamed.StringUtils;

/**
 * 蜡笔小新玩法的悬浮窗前台服务：把小新挂到屏幕上，点屁股就能把他拍走。
 */
public final class ShinOverlayService extends Service {

    private static final String TAG = "ShinOverlay";
    /**
     * One id is used for both foreground starts, so later re-posts replace this service's
     * notification.
     */
    private static final int NOTIF_ID = 8102;

    static final String ACTION_SMACK = "com.obrono.livehelper.shin.SMACK";
    static final String ACTION_HIDE = "com.obrono.livehelper.shin.HIDE";
    static final String ACTION_READY = "com.obrono.livehelper.shin.READY";

    static final String EXTRA_ADD = "add";
    static final String EXTRA_SOUND = "sound";
    static final String EXTRA_VOLUME = "volume";
    static final String EXTRA_LABEL = "label";

    /** 通知里显示的小新个数。 */
    public static volatile int pendingCount = 0;
    public static volatile int hitCount = 0;
    /** 前台通知是否挂上了。 */
    public static volatile boolean foregroundStarted = false;

    /** 个数变化监听器。 */
    public static volatile EventSender countListener = null;
    public static volatile EventSender emptyListener = null;

    public WindowManager windowManager;
    public SmackView overlayView;
    public ToneGenerator toneGenerator;
    /**
     * Overwritten by every default intent, so a later intent without the sound extra turns sound
     * back on.
     */
    public boolean soundEnabled = true;
    public float volume = 0.85f;

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification(pendingCount);
        // The generator's own volume is fixed here from the field's starting value, e.g. 0.85f
        // gives 85 after clamping to 0..100. Later volume changes only matter in playTone, where 0
        // or less mutes tones.
        toneGenerator = new ToneGenerator(
                AudioManager.STREAM_MUSIC,
                MathUtils.clamp((int) (volume * 100f), 0, 100));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        switch (action != null ? action : "") {
            case ACTION_HIDE:
                removeOverlay();
                stopForegroundNotification();
                stopSelf();
                return START_NOT_STICKY;

            case ACTION_SMACK: {
                SmackView view = overlayView;
                // A smack before any overlay exists is ignored.
                if (view == null) return START_NOT_STICKY;
                // 拍走第一个 state 为 0 的小新
                ShinBubble target = null;
                // The sprites are scanned in list order. Every element is cast to ShinBubble.
                for (Object item : view.bubbles) {
                    if (((ShinBubble) item).state == 0) { target = (ShinBubble) item; break; }
                }
                // With no bubble in state 0 nothing is smacked and no tone plays.
                if (target == null) return START_NOT_STICKY;
                view.smack(target);
                // A short 70 ms pip marks a hit, only when sound is on.
                if (soundEnabled) playTone(ToneGenerator.TONE_CDMA_PIP, 70);
                return START_NOT_STICKY;
            }

            case ACTION_READY:
                // 只确保前台通知挂着。
                startForegroundNotification(pendingCount);
                return START_NOT_STICKY;

            default: {
                startForegroundNotification(pendingCount);   // 开头就亮前台通知
                // Missing or non-positive add still updates the sound and volume settings and the
                // notification but spawns nothing and plays no tone.
                int add = intent != null ? intent.getIntExtra(EXTRA_ADD, 0) : 0;
                soundEnabled = intent != null
                        ? intent.getBooleanExtra(EXTRA_SOUND, true) : true;
                // The volume extra is clamped into 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0,
                // which then mutes every tone.
                volume = MathUtils.clamp(
                        intent != null ? intent.getFloatExtra(EXTRA_VOLUME, 0.85f) : 0.85f,
                        0f, 1f);
                String label = intent != null ? intent.getStringExtra(EXTRA_LABEL) : null;
                if (label == null) label = "";

                if (add > 0) {
                    // The overlay is attached only when bubbles are requested; on failure tryShow
                    // has already stopped the service.
                    if (overlayView == null && !tryShow()) return START_NOT_STICKY;
                    SmackView view = overlayView;
                    if (view != null && add > 0) {
                        // spawnBubbles runs only once the view has a measured size. Before the
                        // first layout, counts add up instead. For example, add 2 and then add 3
                        // leave pendingCount at 5. An empty label never overwrites an earlier one.
                        if (view.getWidth() != 0 && view.getHeight() != 0) {
                            view.spawnBubbles(add, label);
                        } else {
                            // 视图还没有尺寸：先把数量和标签记在视图上
                            view.pendingCount += add;
                            if (label.length() > 0) view.pendingHint = label;
                        }
                    }
                    // The 110 ms beep plays whether the bubbles spawned at once or were queued on
                    // the view.
                    if (soundEnabled) playTone(ToneGenerator.TONE_PROP_BEEP, 110);
                }
                return START_NOT_STICKY;
            }
        }
    }

    /** 挂上悬浮窗，返回是否成功。 */
    private boolean tryShow() {
        Object serviceManager = getSystemService(WINDOW_SERVICE);
        WindowManager wm = serviceManager instanceof WindowManager ? (WindowManager) serviceManager
                : null;
        // A null or unexpected window service stops the service without attaching anything.
        if (wm == null) { stopSelf(); return false; }

        SmackView view = new SmackView(this);
        // All three view callbacks are set before attachment and receive this service, so count,
        // smack and empty events from the view reach it.
        view.setOnCount(new CallbackAdapter(18, this));
        view.setOnSmacked(new ShinViewCallback(this, 0));
        view.setOnEmpty(new ShinViewCallback(this, 1));

        // 满屏透明层，不抢焦点但接收触摸
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Unlike the prompt overlay this window lacks FLAG_NOT_TOUCHABLE, so taps reach the view;
        // FLAG_NOT_FOCUSABLE still keeps key input with the app below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        // Fields are set only after addView succeeds, so a failed attach leaves overlayView null.
        try {
            wm.addView(view, lp);
            windowManager = wm;
            overlayView = view;
            return true;
        } catch (Exception e) {
            PaintFactory.logError(e, "悬浮窗挂不上去：", TAG);
            AppLog.INSTANCE.log("小新悬浮窗挂不上：" + e);
            stopSelf();
            return false;
        }
    }

    public final void removeOverlay() {
        SmackView view = overlayView;
        // Does nothing when no overlay is attached; the fields are cleared even if removeView
        // throws.
        if (view == null) return;
        try { if (windowManager != null) windowManager.removeView(view); }
        catch (Exception e) { PaintFactory.logError(e, "摘悬浮窗失败：", TAG); }
        overlayView = null;
        windowManager = null;
    }

    public final void playTone(int tone, int durationMs) {
        ToneGenerator tg = toneGenerator;
        // Tones are skipped before the generator exists, after onDestroy released it, or when
        // volume is 0 or less; playback errors are only logged.
        if (tg == null || volume <= 0f) return;
        try { tg.startTone(tone, durationMs); }
        catch (Exception e) { PaintFactory.logError(e, "提示音播放失败：", TAG); }
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        // The generator is released and nulled so a late playTone call returns without touching
        // it.
        if (toneGenerator != null) toneGenerator.release();
        toneGenerator = null;
        // The statics outlive this instance, so the count and foreground flag are reset and the
        // listener is told 0.
        pendingCount = 0;
        foregroundStarted = false;
        EventSender listener = countListener;
        if (listener != null) listener.invoke(0);   // 服务停了：通报个数归零
        super.onDestroy();
    }

    // ---- 前台通知 ----

    public final Notification buildNotification(int left) {
        // From API 26 the builder comes from a platform helper; a positive count shows the count
        // text, 0 shows the running text.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? ShinPlatformHelper.createNotificationBuilder(this)
                : new Notification.Builder(this);
        builder.setContentTitle("蜡笔小新玩法")
                .setContentText(left > 0
                        ? StringUtils.surround(left, "屏幕上 ", " 个小新，点屁股把他拍走")
                        : "正在运行")
                .setSmallIcon(android.R.drawable.ic_menu_compass)
                .setOngoing(true)
                .setShowWhen(false);
        return builder.build();
    }

    public final void startForegroundNotification(int left) {
        // From API 26 the channel is created only when the lookup finds none, so repeated calls
        // reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通道还没建就先建好
            NotificationManager nm =
                    (NotificationManager) ContextHelper.getNotificationManager(this);
            if (nm != null && NotificationChannels.getShinChannel(nm) == null) {
                NotificationChannels.noOp();
                NotificationChannel ch = ShinPlatformHelper.createNotificationChannel();
                ShinPlatformHelper.setChannelDescription(ch);
                PlatformApiHelper.disableBadge(ch);
                PlatformApiHelper.disableVibration(ch);
                nm.createNotificationChannel(ch);
            }
        }
        Notification notification = buildNotification(left);
        // From API 34 the start goes through ForegroundCompat; a failure clears foregroundStarted
        // and stops the service.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, notification);
            } else {
                startForeground(NOTIF_ID, notification);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "挂前台通知失败：", TAG);
            AppLog.INSTANCE.log("小新服务挂前台失败：" + e);
            foregroundStarted = false;
            stopSelf();
            return;
        }
        foregroundStarted = true;
    }

    @SuppressWarnings("deprecation")
    public final void stopForegroundNotification() {
        try {
            // From API 24 removal goes through ForegroundCompat24; older releases call the
            // deprecated stopForeground(true). Errors are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ForegroundCompat24.removeForeground(this);
            } else {
                stopForeground(true);
            }
        } catch (Exception e) { PaintFactory.logError(e, "收前台状态失败：", TAG); }
    }
}
