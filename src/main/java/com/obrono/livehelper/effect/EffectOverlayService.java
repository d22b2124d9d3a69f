/*
 * Plays a single effect video in a full-screen overlay that lets touches pass through, under a
 * foreground notification. Each start intent is parsed into an EffectConfig, and any existing
 * overlay is torn down before a new EffectVideoView is attached, so only one effect plays at a
 * time. The static activeState (1 while playing, 0 otherwise) and stateListener report that state
 * to the rest of the app. Teardown stops the view's MediaPlayer on the calling thread and queues
 * the rest of the cleanup onto the view's GL thread. The service ends on HIDE, on an empty path or
 * when the overlay cannot be attached.
 */
package com.obrono.livehelper.effect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import unnamed.AppLog;
import unnamed.ChannelSetup;
import unnamed.CallbackAdapter;
import unnamed.ContextHelper;
import unnamed.EffectConfig;
import unnamed.EffectVideoView;
import unnamed.EventSender;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.MathUtils;
import unnamed.NotificationChannels;
import unnamed.PaintFactory;
import unnamed.PlatformApiHelper;
import unnamed.ViewTask;

/**
 * 【特效玩法】：在悬浮窗里播一段特效视频。
 *
 * <p>控制协议：</p>
 * <ul>
 *   <li>带 path/fit/scale/posX/posY/rotation/volume/chroma/... 启动：开播</li>
 *   <li>{@code com.obrono.livehelper.effect.HIDE}：停 → 关悬浮窗、停前台、收服务</li>
 * </ul>
 *
 * <p>路径为空会直接停服务。MediaPlayer 在 {@link EffectVideoView} 里，Service 只管窗/通知/状态。</p>
 */
public final class EffectOverlayService extends Service {

    /** 前台服务是否在跑。 */
    public static volatile boolean foregroundRunning = false;
    /** 当前（唯一）在播特效：1=在播 0=空。 */
    public static volatile int activeState = 0;
    public static volatile EventSender stateListener = null;
    public static volatile EventSender completionListener = null;

    /**
     * Assigned only after addView succeeds, together with effectView.
     */
    public WindowManager windowManager;
    public EffectVideoView effectView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground notification goes up as soon as the service is created, before any intent
        // is read.
        startForegroundSafely(activeState);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = (intent != null) ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "com.obrono.livehelper.effect.HIDE":
                    removeOverlay();
                    stopForegroundCompat();
                    stopSelf();
                    return START_NOT_STICKY;
                // READY re-posts the foreground notification with the current activeState and
                // starts no playback.
                case "com.obrono.livehelper.effect.READY":
                    startForegroundSafely(activeState);
                    return START_NOT_STICKY;
            }
        }
        startForegroundSafely(activeState);

        String path = (intent != null) ? intent.getStringExtra("path") : null;
        if (path == null) path = "";
        boolean chroma = (intent != null) && intent.getBooleanExtra("chroma", false);
        // Each missing extra gets its default; scale, position and volume are clamped just below
        // so the view never sees values outside its ranges.
        int keyColor = (intent != null) ? intent.getIntExtra("keyColor", 0xFF00FF00) : 0xFF00FF00;
        float similarity = (intent != null) ? intent.getFloatExtra("similarity", 0.42f) : 0.42f;
        float smoothness = (intent != null) ? intent.getFloatExtra("smoothness", 0.1f) : 0.1f;
        float scale = MathUtils.clamp(intent != null ? intent.getFloatExtra("scale", 0.55f) : 0.55f, 0.15f, 1f);
        float posX = MathUtils.clamp(intent != null ? intent.getFloatExtra("posX", 0.5f) : 0.5f, 0f, 1f);
        float posY = MathUtils.clamp(intent != null ? intent.getFloatExtra("posY", 0.5f) : 0.5f, 0f, 1f);
        // Rotation is normalised to 0..359: -90 gives (-90+360)%360 = 270, and 450 gives
        // (90+360)%360 = 90.
        int rotation = ((intent != null ? intent.getIntExtra("rotation", 0) : 0) % 360 + 360) % 360;
        String fit = (intent != null && intent.getStringExtra("fit") != null) ? intent.getStringExtra("fit") : "custom";
        float volume = MathUtils.clamp(intent != null ? intent.getFloatExtra("volume", 0.9f) : 0.9f, 0f, 1f);
        String label = (intent != null && intent.getStringExtra("label") != null) ? intent.getStringExtra("label") : "";

        EffectConfig cfg = new EffectConfig(path, chroma, keyColor, similarity, smoothness, scale, posX, posY, rotation, fit, volume, label);

        // The foreground notification is already posted at this point, which is why abortEffect
        // also takes the service out of the foreground.
        if (path.length() == 0) {
            abortEffect("没给视频路径");
            return START_NOT_STICKY;
        }

        // 已有 overlay 就先摘再建（防出现两层）。
        removeOverlay();

        Object ws = getSystemService(Context.WINDOW_SERVICE);
        WindowManager wm = (ws instanceof WindowManager) ? (WindowManager) ws : null;
        if (wm == null) { stopSelf(); return START_NOT_STICKY; }

        // This adapter is handed to the view as its callback together with the config.
        CallbackAdapter done = new CallbackAdapter(4, this);
        EffectVideoView view = new EffectVideoView(this, cfg, done);
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType,
                // 触摸穿透：FLAG_NOT_TOUCHABLE 让悬浮窗不抢点击。
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        try { wm.addView(view, params); windowManager = wm; effectView = view; }
        catch (Exception e) {
            PaintFactory.logError(e, "悬浮窗挂不上去：", "EffectOverlay");
            AppLog.INSTANCE.log("特效悬浮窗挂不上：" + e);
            stopSelf(); return START_NOT_STICKY;
        }

        // The state becomes 1 only after the window is attached, so a failed addView never reports
        // playback.
        activeState = 1;
        EventSender listener = EffectOverlayService.stateListener;
        if (listener != null) listener.invoke(1);
        // 更新前台通知。
        NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
        if (nm != null) {
            // Re-notifies with the foreground id and count 1, switching the text from "running" to
            // "playing an effect".
            try { nm.notify(8103, buildNotification(1)); }
            catch (Exception e) { PaintFactory.logError(e, "更新通知失败：", "EffectOverlay"); }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        // Clears the state and reports 0 on every destroy path, including after HIDE or
        // abortEffect.
        activeState = 0;
        EffectOverlayService.foregroundRunning = false;
        EventSender listener = EffectOverlayService.stateListener;
        if (listener != null) listener.invoke(0);
        super.onDestroy();
    }

    /** 中断播放：原因非空时记日志 → 摘悬浮窗、清状态、收前台、停服务。 */
    public void abortEffect(String reason) {
        if (reason.length() > 0) AppLog.INSTANCE.log("特效播不成：".concat(reason));
        removeOverlay();
        activeState = 0;
        EventSender listener = EffectOverlayService.stateListener;
        if (listener != null) listener.invoke(0);
        // Unlike the HIDE path, this is reached from within a start command, so it removes the
        // foreground state itself before stopping.
        stopForegroundCompat();
        stopSelf();
    }

    public void removeOverlay() {
        if (effectView == null) return;
        // 先标记已释放，再清掉主线程排队的消息。
        effectView.released = true;
        // A null token removes every pending callback and message on the view's handler.
        effectView.handler.removeCallbacksAndMessages(null);
        // 停掉并释放播放器。
        try {
            if (effectView.mediaPlayer != null) {
                // The player is stopped only while it is playing, but it is released in either
                // case.
                if (effectView.mediaPlayer.isPlaying()) effectView.mediaPlayer.stop();
                effectView.mediaPlayer.release();
            }
        } catch (Exception e) { PaintFactory.logError(e, "停播放器失败：", "EffectOverlay"); }
        // Cleared outside the try, so the view never keeps a released player even if stop or
        // release throws.
        effectView.mediaPlayer = null;
        // 其余清理排到 GL 线程。
        effectView.queueEvent(new ViewTask(effectView, 0));
        // The window is removed after the GL task is queued, and the fields are cleared afterwards
        // so repeated calls return early.
        try { if (windowManager != null) windowManager.removeView(effectView); }
        catch (Exception e) { PaintFactory.logError(e, "摘悬浮窗失败：", "EffectOverlay"); }
        effectView = null;
        windowManager = null;
    }

    /**
     * The count only selects the notification text; on failure, foregroundRunning stays false and
     * the service stops itself.
     */
    public void startForegroundSafely(int count) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
            if (nm != null && ChannelSetup.findEffectChannel(nm) == null) { NotificationChannels.noOp(); NotificationChannel ch = ChannelSetup.createEffectChannel(); ChannelSetup.configureEffectChannel(ch); PlatformApiHelper.disableBadge(ch); PlatformApiHelper.disableVibration(ch); nm.createNotificationChannel(ch); }
        }
        Notification notification = buildNotification(count);
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, notification);
            } else {
                startForeground(8103, notification);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "挂前台通知失败：", "EffectOverlay");
            AppLog.INSTANCE.log("特效服务挂前台失败：" + e);
            foregroundRunning = false;
            stopSelf();
            return;
        }
        EffectOverlayService.foregroundRunning = true;
    }

    /**
     * Failures are only logged, so callers always go on to stopSelf.
     */
    public void stopForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ForegroundCompat24.removeForeground(this);
            else stopForeground(true);
        } catch (Exception e) { PaintFactory.logError(e, "收前台状态失败：", "EffectOverlay"); }
    }

    public Notification buildNotification(int count) {
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ChannelSetup.createEffectBuilder(this) : new Notification.Builder(this);
        // A positive count says an effect is playing and will close itself when finished;
        // otherwise the generic running text is shown.
        return builder.setContentTitle("特效玩法").setContentText(count > 0 ? "正在播一段特效，播完自己收起来" : "正在运行").setSmallIcon(android.R.drawable.ic_menu_compass).setOngoing(true).setShowWhen(false).build();
    }

}
