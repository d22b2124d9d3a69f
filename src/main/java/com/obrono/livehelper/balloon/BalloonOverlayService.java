/*
 * Shows a full-screen overlay window that ignores touches and draws a stack of balloons. Start
 * intents add or remove balloons, pop one, hide everything, or change the shout settings. The
 * running count is kept in the static balloonCount and copied into the view's own count, the
 * ongoing notification text and countListener. When the count reaches zero, the overlay is removed
 * and the service stops itself. After each count change or config intent, refreshShoutDetector
 * starts or stops microphone capture and reports the result through shoutListener. Pops and
 * delayed pop sounds are posted to a main-looper handler, so they run on the main thread.
 */
package com.obrono.livehelper.balloon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.BalloonSoundPlayer;
import unnamed.BalloonView;
import unnamed.ContextHelper;
import unnamed.EventSender;
import unnamed.FloatingText;
import unnamed.ForegroundCompat;
import unnamed.ForegroundCompat24;
import unnamed.MathUtils;
import unnamed.NotificationChannels;
import unnamed.PlatformApiHelper;
import unnamed.PuffFunctionRef;
import unnamed.ShoutCallback;
import unnamed.ShoutCaptureTask;
import unnamed.ShoutDetector;
import unnamed.WordBubbleHost;
import unnamed.WordPopperTask;

/**
 * 声爆气球：一张透明全屏浮窗，上面由 [BalloonView] 画气球。
 * 收到 ACTION_POP 或检测到喊声时灭一个气球，并通过前台通知和监听器同步剩余数量。
 */
public final class BalloonOverlayService extends Service {

    /**
     * balloonView and windowManager are set together, and only after addView succeeds.
     * removeOverlay clears both, so a non-null balloonView means the overlay is attached.
     */
    public BalloonView balloonView;
    public WindowManager windowManager;

    /**
     * Runs the posted pop() calls and the staggered pop sounds on the main thread, which is where
     * the view is changed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Plays both the puff sound when balloons are added and the pop sounds when they are removed.
     */
    public final BalloonSoundPlayer puffAnimator =
        new BalloonSoundPlayer(this);
    /**
     * Every plain start intent overwrites this and volume; when the extras are missing, they go
     * back to true and 0.85.
     */
    public boolean soundEnabled = true;
    public float volume = 0.85f;

    /**
     * Stays null while nothing is capturing; a newly made detector is stored here only after
     * recording has started.
     */
    public ShoutDetector shoutDetector;
    public boolean shoutEnabled = true;
    /**
     * Clamped to 0..1; pushed to the live detector on a config intent and on every refresh.
     */
    public float sensitivity = 0.55f;
    /** 需要喊出指定字才算一次。 */
    public boolean wordMode;
    /**
     * Non-null only while wordMode is on and the shout detector is set up.
     */
    public WordBubbleHost wordPopper;

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Goes foreground at once with the static count, which may still hold a value from an
        // earlier instance because it is static.
        showForeground(balloonCount);
    }

    @Override
    public final void onDestroy() {
        // Stops the microphone and removes the overlay first, then zeroes the shared state.
        // Listeners then receive 0 and FALSE, so they are not left showing values from a service
        // that is gone.
        stopShoutDetector();
        removeOverlay();
        balloonCount = 0;
        foregroundRunning = false;
        EventSender counts = countListener;
        if (counts != null) counts.invoke(0);
        EventSender shouts = shoutListener;
        if (shouts != null) shouts.invoke(Boolean.FALSE);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no action, so it falls through to the plain path with default extras.
        String action = (intent != null) ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case ACTION_POP -> {
                    showForeground(balloonCount);
                    // The notification is refreshed first, then the pop is posted so it runs on
                    // the main thread after this call returns.
                    mainHandler.post(() -> pop(/* fromShout= */ false));
                    return START_NOT_STICKY;
                }
                case ACTION_HIDE -> {
                    // Leaves balloonCount as it is; onDestroy zeroes it and notifies the
                    // listeners.
                    removeOverlay();
                    stopForegroundCompat();
                    stopSelf();
                    return START_NOT_STICKY;
                }
                case ACTION_READY -> {
                    showForeground(balloonCount);
                    return START_NOT_STICKY;
                }
                // Only changes the shout settings; any missing extra keeps its current value, and
                // the overlay and count are untouched.
                case ACTION_CONFIG_SHOUT -> {
                    shoutEnabled = intent.getBooleanExtra("shout", shoutEnabled);
                    sensitivity = MathUtils.clamp(
                        intent.getFloatExtra("sensitivity", sensitivity), 0.0f, 1.0f);
                    wordMode = intent.getBooleanExtra("needWord", wordMode);
                    // Updates a running detector straight away, because refreshShoutDetector may
                    // stop the detector instead of updating it.
                    if (shoutDetector != null) shoutDetector.sensitivity = sensitivity;
                    refreshShoutDetector();
                    return START_NOT_STICKY;
                }
                default -> { }
            }
        }

        // 前台服务启动后必须尽快挂上前台通知。
        showForeground(balloonCount);

        // add is a signed delta: positive adds balloons, negative removes them, and zero only
        // applies settings. For example, count 5 with add -2 gives 3.
        int add = (intent != null) ? intent.getIntExtra("add", 0) : 0;
        soundEnabled = (intent != null) ? intent.getBooleanExtra("sound", true) : true;
        volume = (intent != null) ? MathUtils.clamp(intent.getFloatExtra("volume", 0.85f), 0.0f, 1.0f) : 0.85f;
        // Unlike sound and volume, the shout settings keep their current values when the extras
        // are absent.
        shoutEnabled = (intent != null) ? intent.getBooleanExtra("shout", shoutEnabled) : shoutEnabled;
        sensitivity = (intent != null) ? MathUtils.clamp(intent.getFloatExtra("sensitivity", sensitivity), 0.0f, 1.0f) : sensitivity;
        wordMode = (intent != null) ? intent.getBooleanExtra("needWord", wordMode) : wordMode;
        String label = (intent != null && intent.getStringExtra("label") != null) ? intent.getStringExtra("label") : "";
        String avatarLocator = (intent != null && intent.getStringExtra("avatar") != null)
            ? intent.getStringExtra("avatar") : "";

        // No balloons now and none added means there is nothing to show, so the service tears down
        // without creating a window.
        if (add <= 0 && balloonCount <= 0) {
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }

        // The overlay is created lazily, on the first start that leaves balloons to show.
        if (balloonView == null) {
            if (balloonView == null) {
                Object svc = getSystemService(Context.WINDOW_SERVICE);
                WindowManager manager = (svc instanceof WindowManager) ? (WindowManager) svc : null;
                if (manager == null) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                BalloonView view = new BalloonView(this);
                // O and later require TYPE_APPLICATION_OVERLAY for drawing over other apps; older
                // releases use TYPE_PHONE.
                int overlayType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
                // 不接收触摸、不抢焦点，只在其它应用上方绘制。
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    overlayType,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                );
                // Anchored top-left, so the full-screen view's coordinates match the screen's.
                params.gravity = Gravity.TOP | Gravity.START;
                try {
                    // The fields are assigned only after addView returns, so a failure leaves no
                    // half-attached state before the service stops.
                    manager.addView(view, params);
                    windowManager = manager;
                    balloonView = view;
                } catch (Exception e) {
                    Log.w(TAG, "悬浮窗挂不上去：" + e);
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }
        }

        int before = balloonCount;
        // Clamped at zero. For example, before 2 with add -5 gives -3, then 0, which removes the
        // overlay.
        int after = before + add;
        if (after < 0) after = 0;
        BalloonView view = balloonView;
        if (view != null) {
            if (after <= 0) {
                removeOverlay();
                // balloonCount is not changed here; stopSelf leads to onDestroy, which zeroes it.
                stopSelf();
            } else {
                balloonCount = after;
                int shown = (after < 0) ? 0 : after;
                // Kept to detect the change from an empty view to a non-empty one further down.
                int previous = view.balloonCount;
                view.balloonCount = shown;
                if (add > 0) {
                    view.addBalloons(add, avatarLocator);
                }
                if (add < 0) {
                    // Capped by the list size, so popBalloon is never called more times than there
                    // are balloon objects. For example, add -5 with 3 balloons gives 3 pops.
                    int removals = Math.min(-add, view.balloons.size());
                    for (int i = 0; i < removals; i++) {
                        view.popBalloon();
                    }
                }
                if (add != 0) {
                    // 在气球上方飘出变化数和标签。
                    ArrayList<FloatingText> texts = view.floatingTexts;
                    // Skipped before the view has been laid out, because every position and size
                    // here comes from the view's dimensions.
                    if (view.getWidth() != 0 && view.getHeight() != 0) {
                        float centerX = view.getWidth() / 2.0f;
                        // Example: on 1080x1920, the smaller side is 1080, so top is 172.8 and the
                        // text size is 81. The label then sits at 1.1*81+172.8 = 261.9 with size
                        // 34.02.
                        float top = Math.min(view.getWidth(), view.getHeight()) * 0.16f;
                        float textSize = Math.min(view.getWidth(), view.getHeight()) * 0.075f;
                        long now = System.currentTimeMillis();
                        // A negative delta uses U+2212 MINUS SIGN; for example, add -3 shows "−3".
                        String delta = (add > 0) ? "+" + add : "\u2212" + (-add);
                        texts.add(new FloatingText(delta, now, centerX, top, textSize));
                        if (label.length() > 0) {
                            texts.add(new FloatingText(label, now, centerX, 1.1f * textSize + top, textSize * 0.42f));
                        }
                        // Keeps at most 12 floating texts, dropping the oldest first.
                        while (texts.size() > 12) {
                            texts.remove(0);
                        }
                    }
                }
                if (previous == 0 && shown > 0) {
                    // Restarts the view's frame clock when balloons appear on an empty view, so
                    // the next frame's elapsed time is measured from now.
                    view.lastFrameTime = System.currentTimeMillis();
                }
                view.invalidate();
                // The notification, the listener and the detector are all brought in line with the
                // new count; the refresh may open the microphone now that balloons exist.
                updateNotification(after);
                EventSender counts = countListener;
                if (counts != null) counts.invoke(after);
                refreshShoutDetector();

                if (soundEnabled && add > 0) {
                    // The add puff plays at 45% of the configured volume.
                    puffAnimator.playSound(volume * 0.45f, 150L,
                        new PuffFunctionRef(1, puffAnimator, BalloonSoundPlayer.class, "buildPuff", "buildPuff(F)[S", 0, 0, 1));
                }
                // 减少时依次播放几声爆破音，逐个变轻。
                if (soundEnabled && add < 0) {
                    // Plays at most 3 pops, and never more than there were balloons before. Each
                    // pop comes 90 ms after the last, 22% of volume quieter. With volume 0.85,
                    // removing 5 plays 0.85, 0.663 and 0.476 at 0, 90 and 180 ms.
                    int pops = Math.min(-add, before);
                    if (pops > MAX_POP_BURST) pops = MAX_POP_BURST;
                    for (int i = 0; i < pops; i++) {
                        // Copied into a final local so each posted lambda captures its own level.
                        final float level = (1f - i * 0.22f) * volume;
                        mainHandler.postDelayed(() -> puffAnimator.playPop(level), i * POP_STAGGER_MS);
                    }
                }
            }
        }
        return START_NOT_STICKY;
    }

    private static final int MAX_POP_BURST = 3;
    private static final long POP_STAGGER_MS = 90L;
    private static final int NOTIFICATION_ID = 8097;

    /**
     * 灭一个气球：由手动广播或喊声触发。气球灭完后撤下浮窗并结束服务。
     */
    public final void pop(boolean fromShout) {
        // Does nothing without an overlay or when the static count is already zero.
        BalloonView view = balloonView;
        if (view == null || balloonCount <= 0) return;
        // The view's count is decremented and then copied into the static count. For example, view
        // 3 becomes 2, so balloonCount becomes 2.
        int left = view.balloonCount;
        int remaining;
        if (left <= 0) {
            remaining = 0;
        } else {
            left--;
            view.balloonCount = left;
            view.popBalloon();
            if (view.balloonCount <= 0) {
                // Once the count hits zero, any balloon objects still listed are dropped so
                // nothing stays drawn.
                view.balloons.clear();
            }
            view.invalidate();
            remaining = view.balloonCount;
        }
        // The sound plays even when the view's count was already zero.
        if (soundEnabled) puffAnimator.playPop(volume);
        balloonCount = remaining;
        EventSender counts = countListener;
        if (counts != null) counts.invoke(remaining);
        updateNotification(remaining);
        AppLog.INSTANCE.log("气球灭一个（" + (fromShout ? "喊" : "手动") + "），还剩 " + remaining);
        // After the last balloon, the overlay, the foreground state and the service all go.
        if (remaining <= 0) {
            removeOverlay();
            stopForegroundCompat();
            stopSelf();
        }
    }

    /**
     * 按当前状态（气球数 / 喊声开关 / 录音权限）启动或停止喊声检测。
     */
    public final void refreshShoutDetector() {
        // Capture runs only while shouting is enabled and balloons remain; in every other case the
        // detector is stopped.
        if (shoutEnabled && balloonCount > 0) {
            // Without microphone permission, FALSE is reported and an existing detector is left as
            // it is.
            if (ContextHelper.checkMicPermission(this) == PackageManager.PERMISSION_GRANTED) {
                ShoutDetector current = shoutDetector;
                ShoutDetector detector = (current != null)
                    ? current
                    : new ShoutDetector(new ShoutCallback(this, 0));
                // Only a freshly made detector opens a recorder; an existing one just gets its
                // settings updated below.
                if (current == null) {
                    if (!detector.running) {
                        boolean started = false;
                        // 16 kHz mono 16-bit PCM. getMinBufferSize returns a negative error code
                        // for unsupported settings, hence the > 0 check; the recorder is given
                        // twice the minimum buffer.
                        int minBufferSize = AudioRecord.getMinBufferSize(
                            16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (minBufferSize > 0) {
                            AudioRecord record = null;
                            try {
                                record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
                            } catch (Exception e) {
                                Log.w("BalloonShout", "麦克风开不了：" + e);
                            }
                            if (record != null) {
                                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                                    detector.record = record;
                                    // running is set before startRecording; if starting throws,
                                    // the flag is rolled back and the recorder released.
                                    detector.running = true;
                                    try {
                                        record.startRecording();
                                        started = true;
                                    } catch (Exception e) {
                                        Log.w("BalloonShout", "开始录音失败：" + e);
                                        detector.running = false;
                                        record.release();
                                        detector.record = null;
                                    }
                                    if (started) {
                                        Thread thread = new Thread(
                                            new ShoutCaptureTask(detector, 5, record), "balloon-shout");
                                        // A daemon thread, so capture does not keep the process
                                        // alive by itself.
                                        thread.setDaemon(true);
                                        detector.thread = thread;
                                        thread.start();
                                    }
                                } else {
                                    // A recorder that failed to initialise is released at once
                                    // rather than kept.
                                    record.release();
                                }
                            }
                        }
                        // On any failure, FALSE is reported and the method returns before touching
                        // word mode, leaving shoutDetector null so a later refresh tries again.
                        if (!started) {
                            Log.w(TAG, "喊声检测起不来");
                            EventSender shouts = shoutListener;
                            if (shouts != null) shouts.invoke(Boolean.FALSE);
                            return;
                        }
                    }
                    shoutDetector = detector;
                }
                detector.sensitivity = sensitivity;
                // The word-mode host is created once when wordMode turns on and shut down when it
                // turns off, through tasks posted to its own handler.
                if (wordMode) {
                    if (wordPopper == null) {
                        wordPopper = new WordBubbleHost(this, new ShoutCallback(this, 1));
                        wordPopper.handler.post(new WordPopperTask(wordPopper, 2));
                    }
                } else {
                    if (wordPopper != null) {
                        wordPopper.handler.post(new WordPopperTask(wordPopper, 0));
                    }
                    wordPopper = null;
                }
                // TRUE means permission is granted and the detector is running.
                EventSender shouts = shoutListener;
                if (shouts != null) shouts.invoke(Boolean.TRUE);
            } else {
                EventSender shouts = shoutListener;
                if (shouts != null) shouts.invoke(Boolean.FALSE);
            }
            return;
        }
        stopShoutDetector();
    }

    /** 停止录音线程并释放麦克风，同时关掉指定字检测。 */
    public final void stopShoutDetector() {
        ShoutDetector detector = shoutDetector;
        if (detector != null) {
            // running is cleared before the thread is interrupted and the recorder stopped.
            detector.running = false;
            Thread thread = detector.thread;
            if (thread != null) {
                thread.interrupt();
            }
            detector.thread = null;
            // Stop and release sit in separate try blocks, so a failed stop still releases the
            // recorder.
            try {
                AudioRecord record = detector.record;
                if (record != null) {
                    record.stop();
                }
            } catch (Exception e) {
                Log.w("BalloonShout", "停止录音失败：" + e);
            }
            try {
                AudioRecord record = detector.record;
                if (record != null) {
                    record.release();
                }
            } catch (Exception e) {
                Log.w("BalloonShout", "释放录音失败：" + e);
            }
            detector.record = null;
            detector.noiseFloor = 0.004f;
        }
        // Cleared even when no detector existed, and any word-mode host is shut down as well.
        shoutDetector = null;
        if (wordPopper != null) {
            wordPopper.handler.post(new WordPopperTask(wordPopper, 0));
        }
        wordPopper = null;
    }

    public final void removeOverlay() {
        // Returns at once when no overlay is attached, so repeated calls do nothing; both fields
        // are cleared even if removeView throws.
        if (balloonView == null) return;
        try {
            if (windowManager != null) windowManager.removeView(balloonView);
        } catch (Exception e) {
            Log.w(TAG, "摘悬浮窗失败：" + e);
        }
        balloonView = null;
        windowManager = null;
    }

    public final void stopForegroundCompat() {
        try {
            // N and later go through ForegroundCompat24; older releases use stopForeground(true),
            // which also removes the notification. Failures are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ForegroundCompat24.removeForeground(this);
            } else {
                // noinspection deprecation
                stopForeground(true);
            }
        } catch (Exception e) {
            Log.w(TAG, "收前台状态失败：" + e);
        }
    }

    public final void showForeground(int activeCount) {
        // On O and later, the notification channel must exist before posting, so it is created
        // once when missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
            if (nm != null && PlatformApiHelper.getChannel(nm) == null) {
                NotificationChannels.noOp();
                NotificationChannel channel = PlatformApiHelper.createChannel();
                PlatformApiHelper.setChannelDescription(channel);
                PlatformApiHelper.disableBadge(channel);
                PlatformApiHelper.disableVibration(channel);
                nm.createNotificationChannel(channel);
            }
        }
        Notification notification = buildNotification(activeCount);
        try {
            // Q and later start foreground through ForegroundCompat; older releases call
            // startForeground with NOTIFICATION_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.start(this, notification);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundCompat.start(this, notification);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            Log.w(TAG, "挂前台通知失败：" + e);
            AppLog.INSTANCE.log("气球服务挂前台失败：" + e);
            // If going foreground fails, the service marks itself not foreground and stops rather
            // than running without a notification.
            foregroundRunning = false;
            stopSelf();
            return;
        }
        foregroundRunning = true;
    }

    public final void updateNotification(int activeCount) {
        NotificationManager nm = (NotificationManager) ContextHelper.getNotificationManager(this);
        if (nm == null) return;
        try {
            // Re-posts under the same ID, so the existing notification's text is replaced rather
            // than duplicated.
            nm.notify(NOTIFICATION_ID, buildNotification(activeCount));
        } catch (Exception e) {
            Log.w(TAG, "更新通知失败：" + e);
        }
    }

    public final Notification buildNotification(int activeCount) {
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ? PlatformApiHelper.createBuilder(this)
            : new Notification.Builder(this);
        // Ongoing, so the user cannot swipe it away. With 3 balloons the text reads "还剩 3
        // 个，喊「炸」灭一个"; at zero it reads "正在运行".
        return builder
            .setContentTitle("声爆气球")
            .setContentText(activeCount > 0
                ? "还剩 " + activeCount + " 个，喊「炸」灭一个" : "正在运行")
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setOngoing(true)
            .setShowWhen(false)
            .build();
    }

    /** 接收剩余气球数的监听。 */
    public static volatile EventSender countListener;
    /** 接收喊声检测是否在运行的监听。 */
    public static volatile EventSender shoutListener;

    /** 服务是否已挂上前台。 */
    public static volatile boolean foregroundRunning;
    /**
     * Static and volatile, so other components can read it and it outlives a single service
     * instance; onDestroy resets it to zero.
     */
    public static volatile int balloonCount;

    private static final String TAG = "BalloonOverlay";
    /**
     * These action strings select the branches in onStartCommand; any other action takes the plain
     * add/remove path.
     */
    static final String ACTION_POP = "com.obrono.livehelper.balloon.POP";
    static final String ACTION_HIDE = "com.obrono.livehelper.balloon.HIDE";
    static final String ACTION_READY = "com.obrono.livehelper.balloon.READY";
    static final String ACTION_CONFIG_SHOUT = "com.obrono.livehelper.balloon.CONFIG";
}
