/*
 * Runs a foreground service that shows a full-screen, tappable overlay counting chains. Each start
 * intent carries a signed "add" delta, which is applied to the static activeCount shared with the
 * rest of the app. The overlay is built on the first intent that keeps the count above zero, and
 * later intents reuse it. Each change updates the avatar pool, the floating texts, the
 * notification and stateListener. The service stops when the count reaches zero or a HIDE action
 * arrives, and onDestroy resets the shared statics.
 */
package com.obrono.livehelper.chain;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrono.livehelper.tv.R;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.ArrayUtils;
import unnamed.CallbackAdapter;
import unnamed.ChainView;
import unnamed.ChannelSetup;
import unnamed.ContextHelper;
import unnamed.NotificationChannels;
import unnamed.EventSender;
import unnamed.FloatingText;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.MathUtils;
import unnamed.NumberFormatter;
import unnamed.PaintFactory;
import unnamed.PlatformApiHelper;
import unnamed.SoundLoadListener;
import unnamed.StringUtils;

/**
 * 【铁链玩法】：悬浮锁链 + 链条计数。
 *
 * <p>控制协议：</p>
 * <ul>
 *   <li>{@code add≤0} 且当前无链 → 收起悬浮窗、停服务</li>
 *   <li>{@code add>0} → 叠加链条；label 作为飘字显示，avatar 入头像池</li>
 *   <li>{@code add<0} → 减链；减到 0 → 收起悬浮窗、停服务</li>
 * </ul>
 */
public final class ChainOverlayService extends Service {

    /** 前台服务是否在跑。 */
    public static volatile boolean foregroundRunning = false;
    /** 当前链条数。 */
    public static volatile int activeCount = 0;
    /**
     * Receives the new chain count after every change, and 0 on destroy; it is read once into a
     * local before use, so a concurrent reassignment cannot null it between the check and the
     * call.
     */
    public static volatile EventSender stateListener = null;

    /**
     * Set only after addView succeeds, together with overlayView, so removeOverlay never removes a
     * view that was never attached.
     */
    public WindowManager windowManager;
    public ChainView overlayView;
    public SoundPool soundPool;
    public int loadedSoundId = 0;
    public int streamId = 0;
    public boolean soundEnabled = true;
    public float volume = 0.85f;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Going to the foreground here as well as in onStartCommand means the notification is up
        // before any intent is handled.
        startForegroundSafely(ChainOverlayService.activeCount);
        soundPool = new SoundPool.Builder().setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .build();
        // The load-complete listener is attached before load is called, because SoundPool loads
        // asynchronously and could otherwise finish before anyone listens.
        if (soundPool != null) soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        if (soundPool != null) soundPool.load(this, R.raw.chain_clang, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = (intent != null) ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                // HIDE tears everything down regardless of the current count; onDestroy then
                // resets activeCount to 0.
                case "com.obrono.livehelper.chain.HIDE":
                    removeOverlay();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            ForegroundCompat24.removeForeground(this);
                        else stopForeground(true);
                    } catch (Exception e) { PaintFactory.logError(e, "收前台状态失败：", "ChainOverlay"); }
                    stopSelf();
                    return START_NOT_STICKY;
                // READY only refreshes the foreground notification, with the current count, and
                // leaves the chains untouched.
                case "com.obrono.livehelper.chain.READY":
                    startForegroundSafely(ChainOverlayService.activeCount);
                    return START_NOT_STICKY;
            }
        }
        startForegroundSafely(ChainOverlayService.activeCount);

        // Missing extras fall back to add 0, sound on and volume 0.85, and the volume is clamped
        // to 0..1; label and avatar become empty strings, never null.
        int add = (intent != null ? intent.getIntExtra("add", 0) : 0);
        soundEnabled = (intent != null ? intent.getBooleanExtra("sound", true) : true);
        volume = (intent != null) ? MathUtils.clamp(intent.getFloatExtra("volume", 0.85f), 0f, 1f) : 0.85f;
        String labelText = (intent != null ? intent.getStringExtra("label") : null); if (labelText == null) labelText = "";
        String avatarUrl = (intent != null ? intent.getStringExtra("avatar") : null); if (avatarUrl == null) avatarUrl = "";

        // add≤0 且当前无链 → 收起
        if (add <= 0 && ChainOverlayService.activeCount <= 0) {
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }

        // The overlay is created before the new count is checked, so a decrement that reaches zero
        // may attach a view only for it to be removed again just below.
        if (overlayView == null) {
            Object ws = getSystemService(Context.WINDOW_SERVICE);
            WindowManager wm = (ws instanceof WindowManager) ? (WindowManager) ws : null;
            if (wm == null) { stopSelf(); return START_NOT_STICKY; }
            ChainView view = new ChainView(this);
            view.setOnTapped(new CallbackAdapter(2, this));
            int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_TOUCHABLE is not set, so taps reach the view's tap callback, while
            // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            try { wm.addView(view, params); windowManager = wm; overlayView = view; }
            catch (Exception e) { Log.w("ChainOverlay", "悬浮窗挂不上去：" + e); stopSelf(); return START_NOT_STICKY; }
        }

        // For example, activeCount 3 with add -5 gives -2, which is clamped to 0 and ends the
        // service. With add 0 and a count of 3, the service stays up and only redraws and
        // re-notifies.
        int nextChains = ChainOverlayService.activeCount + add;
        if (nextChains < 0) nextChains = 0;
        if (nextChains <= 0) {
            // 全破了，直接收工。
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }

        ChainOverlayService.activeCount = nextChains;
        if (overlayView != null) {
            overlayView.chains = nextChains < 0 ? 0 : nextChains;
            // 头像池：6 个槽位轮流覆盖，已在池里的不重复收录。
            String[] avatarSlots = overlayView.iconKeys;
            if (!StringUtils.isBlank(avatarUrl) && !ArrayUtils.contains(avatarSlots, avatarUrl)) {
                // Slots are filled round robin: if nextAvatarSlot is 5, slot 5 is written and the
                // index wraps to 0, overwriting the oldest avatar next time.
                int slot = overlayView.unusedCount;
                avatarSlots[slot] = avatarUrl;
                overlayView.unusedCount = (slot + 1) % 6;
            }
            if (add != 0) {
                ArrayList<FloatingText> floatingTexts = overlayView.floatingTexts;
                // 尺寸未量出来时不加飘字
                if (overlayView.getWidth() != 0 && overlayView.getHeight() != 0) {
                    float centerX = overlayView.getWidth() / 2.0f;
                    float centerY = overlayView.getHeight() / 2.0f;
                    // On a 1080x1920 view, textSize = 1080*0.075 = 81 and jitter lies in [-48.6,
                    // 48.6). The amount is drawn at y 960-121.5 = 838.5, and the label at y 919.5
                    // with size 34.02.
                    float textSize = Math.min(overlayView.getWidth(), overlayView.getHeight()) * 0.075f;
                    long now = System.currentTimeMillis();
                    float jitter = (overlayView.random.nextFloat() - 0.5f) * textSize * 1.2f;
                    String sign;
                    if (add > 0) {
                        sign = "+";
                    } else {
                        add = -add;
                        sign = "\u2212";
                    }
                    String amountText = NumberFormatter.format(add, sign);
                    float textX = centerX + jitter;
                    floatingTexts.add(new FloatingText(amountText, now, textX, centerY - 1.5f * textSize, textSize));
                    if (labelText.length() > 0) {
                        floatingTexts.add(new FloatingText(labelText, now, textX, centerY - 0.5f * textSize, textSize * 0.42f));
                    }
                    // 最多保留 12 条飘字，先丢最早的
                    while (floatingTexts.size() > 12) {
                        floatingTexts.remove(0);
                    }
                }
            }
            // Forces a redraw so that the new count, the avatars and the texts appear even when no
            // floating text was added.
            overlayView.invalidate();
        }
        postNotification(nextChains);
        EventSender listener = ChainOverlayService.stateListener;
        if (listener != null) listener.invoke(nextChains);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        if (soundPool != null) soundPool.release();
        soundPool = null;
        loadedSoundId = 0;
        streamId = 0;
        // Resetting the statics here means the next start counts from zero, and listeners see 0
        // however the service ended.
        ChainOverlayService.activeCount = 0;
        ChainOverlayService.foregroundRunning = false;
        EventSender listener = ChainOverlayService.stateListener;
        if (listener != null) listener.invoke(0);
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly; the fields are cleared even if removeView throws, so a later call
     * returns early.
     */
    public void removeOverlay() {
        if (overlayView == null) return;
        try { if (windowManager != null) windowManager.removeView(overlayView); } catch (Exception e) { PaintFactory.logError(e, "摘悬浮窗失败：", "ChainOverlay"); }
        overlayView = null;
        windowManager = null;
    }

    /**
     * Only the notification text depends on count. A missing channel is created once on API 26+.
     * If the foreground start fails, foregroundRunning is set to false and the service stops.
     */
    public void startForegroundSafely(int count) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
            if (nm != null && ChannelSetup.findChainChannel(nm) == null) { NotificationChannels.noOp(); NotificationChannel ch = ChannelSetup.createChainChannel(); ChannelSetup.configureChainChannel(ch); PlatformApiHelper.disableBadge(ch); PlatformApiHelper.disableVibration(ch); nm.createNotificationChannel(ch); }
        }
        Notification notification = buildNotification(count);
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, notification);
            } else {
                startForeground(8096, notification);
            }
        } catch (Exception e) {
            PaintFactory.logError(e, "挂前台通知失败：", "ChainOverlay");
            AppLog.INSTANCE.log("铁链服务挂前台失败：" + e);
            foregroundRunning = false;
            stopSelf();
            return;
        }
        ChainOverlayService.foregroundRunning = true;
    }

    /**
     * Uses the same id as startForeground, so it replaces the foreground notification's text
     * instead of adding a second notification.
     */
    public void postNotification(int count) {
        NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
        if (nm == null) return;
        try { nm.notify(8096, buildNotification(count)); }
        catch (Exception e) { PaintFactory.logError(e, "更新通知失败：", "ChainOverlay"); }
    }

    public Notification buildNotification(int count) {
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ChannelSetup.createChainBuilder(this) : new Notification.Builder(this);
        // A positive count shows the remaining chains with a hint to tap the screen; zero or less
        // shows the generic running text.
        return builder.setContentTitle("铁链玩法").setContentText(count > 0 ? StringUtils.surround(count, "还剩 ", " 条，点屏幕破链") : "正在运行").setSmallIcon(android.R.drawable.ic_lock_lock).setOngoing(true).setShowWhen(false).build();
    }
}
