/*
 * Runs a foreground service that keeps a full-screen overlay window showing the newest prompt
 * items, with at most three kept each time a new one arrives. A start intent without a special
 * action carries title, source, text, duration and placement. onStartCommand puts the notification
 * up first, attaches the overlay through tryShow only when none exists, then pushes the item to
 * the front of the view's list. It publishes the new count three ways: the static pendingCount,
 * countListener and the notification text. HIDE detaches the view and stops the service, READY
 * only re-asserts the foreground notification, and onDestroy resets the statics.
 */
package com.obrono.livehelper.prompt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.ContextHelper;
import unnamed.EmptyCallback;
import unnamed.EventSender;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.NotificationChannels;
import unnamed.PaintFactory;
import unnamed.PlatformApiHelper;
import unnamed.PromptItem;
import unnamed.PromptOverlayView;
import unnamed.StringUtils;

/** 弹幕提示器的悬浮窗前台服务：维护一张置顶的 {@link PromptOverlayView}，逐条弹出弹幕提示。 */
public final class PromptOverlayService extends Service {

    private static final String TAG = "PromptOverlay";
    /**
     * One id is used for startForeground and for the later notify calls, so each count update
     * replaces the foreground notification instead of adding a second one.
     */
    private static final int NOTIF_ID = 8101;

    static final String ACTION_HIDE = "com.obrono.livehelper.prompt.HIDE";
    static final String ACTION_READY = "com.obrono.livehelper.prompt.READY";

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_DURATION = "duration";
    static final String EXTRA_BOTTOM = "atBottom";

    /** 屏幕上挂着的提示条数。 */
    public static volatile int pendingCount = 0;
    /** 前台通知是否已成功挂上。 */
    public static volatile boolean foregroundStarted = false;

    /** 条数变化监听器。 */
    public static volatile EventSender countListener = null;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set together in tryShow only after addView succeeds and cleared together in removeOverlay,
     * so a non-null overlayView means the view is attached.
     */
    public WindowManager windowManager;
    public PromptOverlayView overlayView;

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Going foreground at creation means the notification is up before any intent is handled;
        // each branch below calls it again, which just re-posts it.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or null action becomes the empty string and falls into the default branch,
        // where every extra then takes its fallback value.
        switch (action != null ? action : "") {
            case ACTION_HIDE:
                // The view is detached before the foreground state is dropped and the service
                // stopped, so nothing is left in the window manager after onDestroy.
                removeOverlay();
                stopForegroundNotification();
                stopSelf();
                return START_NOT_STICKY;

            case ACTION_READY:
                // 只确保前台通知挂着。
                startForegroundNotification();
                return START_NOT_STICKY;

            default: {
                startForegroundNotification();   // 开头就亮前台通知
                String title = intent != null ? intent.getStringExtra(EXTRA_TITLE) : null;
                if (title == null) title = "";
                String source = intent != null ? intent.getStringExtra(EXTRA_SOURCE) : null;
                if (source == null) source = "";
                String text = intent != null ? intent.getStringExtra(EXTRA_TEXT) : null;
                if (text == null) text = "";
                // Without the extra an item gets 8000 ms; a negative value is clamped to 0 further
                // down rather than rejected.
                long duration = intent != null ? intent.getLongExtra(EXTRA_DURATION, 8000L)
                        : 8000L;
                boolean atBottom = intent != null
                        && intent.getBooleanExtra(EXTRA_BOTTOM, false);

                // Blank text shows nothing; the service stops only when the foreground
                // notification failed to go up, otherwise it stays running for later items.
                if (StringUtils.isBlank(text)) {
                    if (!foregroundStarted) stopSelf();   // 没挂上前台就别空撑着
                    return START_NOT_STICKY;
                }
                // The first non-blank item attaches the overlay lazily; if that fails, tryShow has
                // already called stopSelf and the item is dropped.
                if (overlayView == null && !tryShow()) return START_NOT_STICKY;
                PromptOverlayView view = overlayView;
                if (view != null) {
                    long shownFor = duration < 0L ? 0L : duration;
                    // 最多同时挂三条：新的插在最前，挤掉最旧的
                    ArrayList<PromptItem> items = view.items;
                    // New items go in at index 0, so the last index holds the oldest. Trimming to
                    // two before inserting caps the list at three, e.g. three items become two,
                    // then the new one makes three again.
                    while (items.size() >= 3) {
                        items.remove(items.size() - 1);
                    }
                    items.add(0, new PromptItem(
                            title, source, text, System.currentTimeMillis(), shownFor, atBottom));
                    // The view holds an item again, so its emptyNotified flag is cleared, and
                    // invalidate asks for a redraw so the new item appears.
                    view.emptyNotified = false;
                    view.invalidate();
                    int size = items.size();
                    // The count is read after trimming and inserting, so it is 1 to 3 here and
                    // matches what the view holds.
                    pendingCount = size;
                    EventSender listener = countListener;
                    if (listener != null) listener.invoke(size);
                    NotificationManager manager =
                            (NotificationManager) ContextHelper.getNotificationManager(this);
                    if (manager != null) {
                        // A failed notification update is only logged; the item stays on screen
                        // and the count is already published.
                        try { manager.notify(NOTIF_ID, buildNotification(size)); }
                        catch (Exception e) { PaintFactory.logError(e, "更新通知失败：", TAG); }
                    }
                    AppLog.INSTANCE.log("提示器弹一条：" + title);
                }
                return START_NOT_STICKY;
            }
        }
    }

    /** 挂上悬浮窗，返回是否成功。 */
    private boolean tryShow() {
        Object serviceManager = getSystemService(WINDOW_SERVICE);
        // The instanceof check treats a null or unexpected system service the same way: the
        // service stops and nothing is attached.
        WindowManager wm = serviceManager instanceof WindowManager ? (WindowManager) serviceManager
                : null;
        if (wm == null) { stopSelf(); return false; }

        PromptOverlayView view = new PromptOverlayView(this);
        // The empty callback is set before addView and cleared in removeOverlay, so it is only
        // live while the view is attached.
        view.setOnEmpty(new EmptyCallback(14, this));

        // From API 26 an app overlay window must use TYPE_APPLICATION_OVERLAY; older releases fall
        // back to TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        // 满屏透明，触摸全部穿透到底下的 App
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        // Fields are assigned only after addView returns, so a throwing addView leaves the service
        // with no half-set overlay state.
        try {
            wm.addView(view, lp);
            windowManager = wm;
            overlayView = view;
            return true;
        } catch (Exception e) {
            Log.w(TAG, "悬浮窗挂不上去：" + e);
            stopSelf();
            return false;
        }
    }

    public final void removeOverlay() {
        // Does nothing when no overlay is attached, so HIDE followed by onDestroy removes the view
        // only once.
        PromptOverlayView view = overlayView;
        if (view == null) return;
        // The callback is detached before removeView so the view no longer reaches back into this
        // service.
        view.setOnEmpty(null);
        try { if (windowManager != null) windowManager.removeView(view); }
        catch (Exception e) { PaintFactory.logError(e, "摘悬浮窗失败：", TAG); }
        // Fields are cleared even when removeView throws, so a later item builds a fresh view.
        overlayView = null;
        windowManager = null;
    }

    @Override
    public void onDestroy() {
        // The static fields outlive this instance, so they are reset here and the listener is told
        // the count is 0.
        removeOverlay();
        pendingCount = 0;
        foregroundStarted = false;
        EventSender listener = countListener;
        if (listener != null) listener.invoke(0);   // 服务停了：通报条数归零
        super.onDestroy();
    }

    // ---- 前台通知 ----

    public final Notification buildNotification(int pending) {
        // From API 26 the builder comes from a channel helper; a positive count gets a count text
        // and 0 or less shows the running text.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannels.promptOverlayBuilder(this)
                : new Notification.Builder(this);
        builder.setContentTitle("弹幕提示器")
                .setContentText(pending > 0 ? StringUtils.surround(pending, "屏幕上挂着 ", " 条提示")
                        : "正在运行")
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setOngoing(true)
                .setShowWhen(false);
        return builder.build();
    }

    public final void startForegroundNotification() {
        // From API 26 the channel is created only when the lookup returns null, so repeated calls
        // reuse the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通道还没建就先建好
            NotificationManager nm =
                    (NotificationManager) ContextHelper.getNotificationManager(this);
            if (nm != null && NotificationChannels.getPromptChannel(nm) == null) {
                NotificationChannels.noOp();
                NotificationChannel ch = NotificationChannels.createPromptChannel();
                NotificationChannels.setPromptDescription(ch);
                PlatformApiHelper.disableBadge(ch);
                PlatformApiHelper.disableVibration(ch);
                nm.createNotificationChannel(ch);
            }
        }
        // Builds from the static pendingCount, so re-posting from READY or onCreate shows the
        // current count.
        Notification notification = buildNotification(pendingCount);
        try {
            // From API 34 the start goes through ForegroundCompat; older releases call
            // startForeground with this service's id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, notification);
            } else {
                startForeground(NOTIF_ID, notification);
            }
        } catch (Exception e) {
            // 挂不上前台就停掉服务
            PaintFactory.logError(e, "挂前台通知失败：", TAG);
            AppLog.INSTANCE.log("提示器服务挂前台失败：" + e);
            // On failure foregroundStarted is false and the service stops; the blank-text branch
            // reads this flag.
            foregroundStarted = false;
            stopSelf();
            return;
        }
        foregroundStarted = true;
    }

    @SuppressWarnings("deprecation")
    public final void stopForegroundNotification() {
        try {
            // From API 24 removal goes through ForegroundCompat24; older releases use the
            // deprecated stopForeground(true), which also removes the notification. Errors are
            // only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ForegroundCompat24.removeForeground(this);
            } else {
                stopForeground(true);
            }
        } catch (Exception e) { PaintFactory.logError(e, "收前台状态失败：", TAG); }
    }
}
