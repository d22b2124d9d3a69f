/*
 * Routes method-channel calls from the host activity to one overlay feature, chosen once by the
 * constructor's kind: 0 shin, 1 mosquito, 2 effect, 3 chain, 4 keep-alive, 5 balloon (through
 * handleCall), 6 prompt, and any other value egg. Most branches turn the call's arguments into an
 * Intent with a feature-specific action and pass it to that feature's starter helper. Queries such
 * as count, stats and isRunning instead read static fields on the service classes directly, so
 * they show whatever state the service last stored there. Every handled name answers the result
 * exactly once, except pickClip on its success path; unknown or null method names get
 * notImplemented.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import com.obrono.livehelper.MainActivity;
import com.obrono.livehelper.balloon.BalloonOverlayService;
import com.obrono.livehelper.chain.ChainOverlayService;
import com.obrono.livehelper.effect.EffectOverlayService;
import com.obrono.livehelper.egg.EggOverlayService;
import com.obrono.livehelper.keepalive.KeepAliveService;
import com.obrono.livehelper.mosquito.MosquitoOverlayService;
import com.obrono.livehelper.prompt.PromptOverlayService;
import com.obrono.livehelper.shin.ShinOverlayService;

import java.util.Collections;
import java.util.Map;

/**
 * 共用的 MethodChannel 分发器：按 kind 把调用分派给各悬浮窗服务
 * （shin / mosquito / effect / chain / keepalive / balloon / prompt / egg），没拦截的方法名
 * 一律 notImplemented。
 */
public final class OverlayMethodHandler implements MethodCallHandler {

    /**
     * Fixed at construction and read on every call by the outer switch in onMethodCall; values 0
     * to 6 pick a named feature and any other value falls into the egg branch.
     */
    public final int kind;
    /**
     * Activity used as the Context for building intents, starting settings screens and permission
     * checks; kind 6 uses it only through the Context type, and pickClip also parks a pending
     * result on it.
     */
    public final MainActivity host;

    /**
     * No validation of kind happens here, so an out-of-range value does not fail; it silently
     * selects the default (egg) branch when calls arrive.
     */
    public OverlayMethodHandler(MainActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    // 气球通道（kind 为 5）的方法处理
    private void handleCall(MethodCall call, MethodChannel.Result result) {
        // Balloon-channel handler, reached only when kind is 5; it has the same answer-once
        // contract as the inline branches of onMethodCall.
        MainActivity activity = (MainActivity) this.host;
        String method = call.method;
        // A null method name cannot match any case, so it is answered with notImplemented in the
        // else branch at the bottom.
        if (method != null) {
            switch (method) {
                case "canRecordAudio":
                    Boolean flag;
                    // A check result of 0 is treated as granted; any other value gives false, so
                    // the caller sees a plain boolean rather than the raw code.
                    if (PermissionUtils.checkPermission(activity) == PackageManager.PERMISSION_GRANTED) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    result.success(flag);
                    break;
                case "requestMicPermission":
                    // The permission dialog is only requested when the check is not already 0; the
                    // call is answered with null right away, without waiting for the user's
                    // choice, so the caller has to ask canRecordAudio again afterwards.
                    if (PermissionUtils.checkPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"});
                    }
                    result.success(null);
                    break;
                // The package: URI points the overlay-permission settings screen at this app; if
                // no activity can handle the intent, the exception is logged and the call still
                // answers null instead of failing.
                case "requestOverlayPermission":
                    try {
                        activity.startActivity(
                                new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                    } catch (Exception e2) {
                        PaintFactory.logError(e2, "打不开悬浮窗设置页：", "MainActivity");
                    }
                    result.success(null);
                    break;
                case "canDrawOverlays":
                    // Settings.canDrawOverlays reports the current grant, which lets the caller
                    // poll after returning from the settings screen opened by
                    // requestOverlayPermission.
                    result.success(Boolean.valueOf(Settings.canDrawOverlays(activity)));
                    break;
                case "requestNotificationPermission":
                    // Notification permission only needs a runtime request at API level 33 and
                    // above; on older levels, or when already granted, nothing is shown and the
                    // call still answers null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.checkNotificationPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
                    }
                    result.success(null);
                    break;
                case "systemVolume":
                    // Starts at 1.0 so that a missing audio service, a maximum of 0 or a thrown
                    // exception all report full volume rather than an error.
                    Double level = Double.valueOf(1.0d);
                    AudioManager audioManager = (AudioManager) PermissionUtils.audioManager(activity);
                    if (audioManager != null) {
                        try {
                            // Stream 3 is read for both maximum and current level; both values
                            // must come from the same stream for the ratio to mean anything.
                            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            // Guards the division: with a maximum of 0 the ratio is skipped and
                            // the default 1.0 is kept. Example: current 7, max 15 gives 7/15,
                            // about 0.467.
                            if (max > 0) {
                                level = Double.valueOf(((double) current) / ((double) max));
                                // Clamps the ratio into 0..1 in case the reported current level is
                                // negative or above the maximum.
                                if (level.doubleValue() < 0.0d) {
                                    level = Double.valueOf(0.0d);
                                } else if (level.doubleValue() > 1.0d) {
                                    level = Double.valueOf(1.0d);
                                }
                            }
                        } catch (Exception e) {
                            // If either AudioManager call throws, level has not been reassigned yet,
                            // so the reply is still the default 1.0.
                            PaintFactory.logError(e, "读媒体音量失败：", "MainActivity");
                        }
                    }
                    // Answers a Double in 0..1, never null, whatever path was taken above.
                    result.success(level);
                    break;
                // Updates settings on a balloon overlay that is already running; the three
                // arguments default to shout true, sensitivity 0.55 and needWord false when
                // absent.
                case "config": {
                    Boolean shout = (Boolean) call.argument("shout");
                    boolean shoutValue = shout != null ? shout.booleanValue() : true;
                    // The cast requires sensitivity to arrive as a Double or be absent; it is
                    // narrowed to float before clamping.
                    Double sensitivity = (Double) call.argument("sensitivity");
                    float sensitivityValue = (float) (sensitivity != null ? sensitivity.doubleValue() : 0.55d);
                    Boolean needWord = (Boolean) call.argument("needWord");
                    boolean needWordValue = needWord != null ? needWord.booleanValue() : false;
                    activity.getClass();
                    // Config is only forwarded when the balloon service has flagged itself as
                    // started in the foreground; otherwise the new values are dropped and the call
                    // still answers null.
                    if (BalloonOverlayService.foregroundRunning) {
                        // Sensitivity goes through MathUtils.clamp with bounds 0 and 1 before it
                        // is put in the intent, so an input such as 1.4 is bounded there rather
                        // than in the service.
                        Intent configIntent = new Intent(activity, BalloonOverlayService.class)
                                .setAction("com.obrono.livehelper.balloon.CONFIG").putExtra("shout", shoutValue)
                                .putExtra("sensitivity", MathUtils.clamp(sensitivityValue, 0.0f, 1.0f))
                                .putExtra("needWord", needWordValue);
                        BalloonServiceStarter.start(activity, configIntent);
                    }
                    result.success(null);
                    break;
                }
                // Pop is also gated on the foreground flag, so popping while the service is not
                // running is a no-op that still reports success.
                case "pop": {
                    activity.getClass();
                    if (BalloonOverlayService.foregroundRunning) {
                        Intent popIntent = new Intent(activity, BalloonOverlayService.class).setAction("com.obrono.livehelper.balloon.POP");
                        BalloonServiceStarter.start(activity, popIntent);
                    }
                    result.success(null);
                    break;
                }
                case "hide": {
                    activity.getClass();
                    // When the service is not in the foreground there is nothing to hide, so the
                    // shared pendingCount is zeroed directly; otherwise the HIDE action is sent
                    // and the service is left to update its own state.
                    if (!BalloonOverlayService.foregroundRunning) {
                        BalloonOverlayService.balloonCount = 0;
                    } else {
                        Intent hideIntent = new Intent(activity, BalloonOverlayService.class).setAction("com.obrono.livehelper.balloon.HIDE");
                        BalloonServiceStarter.start(activity, hideIntent);
                    }
                    result.success(null);
                    break;
                }
                // Show is the one balloon action that always sends an intent regardless of the
                // foreground flag, so it is the path that brings the overlay up; defaults are add
                // 0, sound true, volume 0.85, shout true, sensitivity 0.55, needWord false.
                case "show": {
                    // The add argument must be an Integer or absent; absent gives 0.
                    Integer num = (Integer) call.argument("add");
                    int intValue = num != null ? num.intValue() : 0;
                    Boolean bool = (Boolean) call.argument("sound");
                    boolean booleanValue = bool != null ? bool.booleanValue() : true;
                    Double volume = (Double) call.argument("volume");
                    float volumeValue = (float) (volume != null ? volume.doubleValue() : 0.85d);
                    String label = (String) call.argument("label");
                    // A missing label or avatar is replaced with an empty string so the intent
                    // always carries both extras as non-null strings.
                    if (label == null) {
                        label = "";
                    }
                    Boolean shout = (Boolean) call.argument("shout");
                    boolean shoutValue = shout != null ? shout.booleanValue() : true;
                    Double sensitivity = (Double) call.argument("sensitivity");
                    float sensitivityValue = (float) (sensitivity != null ? sensitivity.doubleValue() : 0.55d);
                    Boolean needWord = (Boolean) call.argument("needWord");
                    boolean needWordValue = needWord != null ? needWord.booleanValue() : false;
                    String avatar = (String) call.argument("avatar");
                    if (avatar == null) {
                        avatar = "";
                    }
                    // Volume and sensitivity are both passed through MathUtils.clamp with bounds 0
                    // and 1; add, label, avatar and the booleans go through unchanged.
                    Intent showIntent = new Intent(activity, BalloonOverlayService.class)
                            .setAction("com.obrono.livehelper.balloon.ADD").putExtra("add", intValue).putExtra("sound", booleanValue)
                            .putExtra("avatar", avatar).putExtra("volume", MathUtils.clamp(volumeValue, 0.0f, 1.0f))
                            .putExtra("label", label).putExtra("shout", shoutValue)
                            .putExtra("sensitivity", MathUtils.clamp(sensitivityValue, 0.0f, 1.0f))
                            .putExtra("needWord", needWordValue);
                    BalloonServiceStarter.start(activity, showIntent);
                    result.success(null);
                    break;
                }
                // Reads BalloonOverlayService.balloonCount directly instead of asking the service,
                // so the answer reflects the last value stored in that static field (including the
                // 0 written by hide when not running).
                case "count": {
                    result.success(Integer.valueOf(BalloonOverlayService.balloonCount));
                    break;
                }
                // Ready is sent unconditionally, like show, so it reaches the service whether or
                // not the foreground flag is set.
                case "ready": {
                    Intent readyIntent = new Intent(activity, BalloonOverlayService.class).setAction("com.obrono.livehelper.balloon.READY");
                    BalloonServiceStarter.start(activity, readyIntent);
                    result.success(null);
                    break;
                }
                // Plays a one-off sound preview from the activity at the given volume (default
                // 0.85); unlike show, this volume is not clamped here.
                case "audition": {
                    Double volume = (Double) call.argument("volume");
                    float volumeValue = (float) (volume != null ? volume.doubleValue() : 0.85d);
                    new BalloonSoundPlayer(activity).playPop(volumeValue);
                    result.success(null);
                    break;
                }
                // Any other method name on the balloon channel is answered with notImplemented.
                default:
                    result.notImplemented();
                    break;
            }
        } else {
            result.notImplemented();
        }
    }

    /**
     * Each call is answered in the branch selected by kind; the branches share the same shape
     * (overlay-permission check and request, notification request, hide/show/ready/count) but talk
     * to different service classes and their static counters.
     */
    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        switch (this.kind) {
            // Shin channel. Names not listed below fall to notImplemented.
            case 0: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "canDrawOverlays":
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(activity)));
                            break;
                        case "requestNotificationPermission":
                            // Same rule as the other channels: only request at API level 33 and
                            // above and only when not already granted, then answer null
                            // immediately.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.checkNotificationPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
                            }
                            result.success(null);
                            break;
                        case "hide":
                            activity.getClass();
                            // Not running means nothing to hide, so the static pendingCount is
                            // reset to 0 in place; otherwise the HIDE action is forwarded to the
                            // running service.
                            if (!ShinOverlayService.foregroundStarted) {
                                ShinOverlayService.pendingCount = 0;
                            } else {
                                Intent hideIntent = new Intent(activity, ShinOverlayService.class).setAction("com.obrono.livehelper.shin.HIDE");
                                ShinServiceStarter.start(activity, hideIntent);
                            }
                            result.success(null);
                            break;
                        // Always forwards an ADD intent; defaults are add 0, sound true, volume
                        // 0.85, label empty.
                        case "show":
                            Integer num = (Integer) methodCall.argument("add");
                            int intValue = num != null ? num.intValue() : 0;
                            Boolean bool = (Boolean) methodCall.argument("sound");
                            boolean booleanValue = bool != null ? bool.booleanValue() : true;
                            String label = (String) methodCall.argument("label");
                            // Volume must arrive as a Double or be absent; it is narrowed to float
                            // and clamped to 0..1 when the extra is written.
                            Double volume = (Double) methodCall.argument("volume");
                            if (label == null) {
                                label = "";
                            }
                            Intent showIntent = new Intent(activity, ShinOverlayService.class)
                                    .setAction("com.obrono.livehelper.shin.ADD").putExtra("add", intValue).putExtra("sound", booleanValue)
                                    .putExtra("volume", MathUtils.clamp(((float) (volume != null ? volume.doubleValue() : 0.85d)), 0.0f, 1.0f))
                                    .putExtra("label", label);
                            ShinServiceStarter.start(activity, showIntent);
                            result.success(null);
                            break;
                        // Smack is forwarded only when the service is flagged as started;
                        // otherwise it is dropped and still answered with null.
                        case "smack":
                            activity.getClass();
                            if (ShinOverlayService.foregroundStarted) {
                                Intent smackIntent = new Intent(activity, ShinOverlayService.class).setAction("com.obrono.livehelper.shin.SMACK");
                                ShinServiceStarter.start(activity, smackIntent);
                            }
                            result.success(null);
                            break;
                        // Ready is sent without checking the foreground flag.
                        case "ready":
                            Intent readyIntent = new Intent(activity, ShinOverlayService.class).setAction("com.obrono.livehelper.shin.READY");
                            ShinServiceStarter.start(activity, readyIntent);
                            result.success(null);
                            break;
                        // Answers the current value of the static pendingCount, without contacting
                        // the service.
                        case "count":
                            result.success(Integer.valueOf(ShinOverlayService.pendingCount));
                            break;
                        case "stats":
                            // Answers a one-entry map whose only key is smacked, taken from
                            // ShinOverlayService.hitCount at the moment of the call.
                            Map<String, ?> singletonMap = Collections.singletonMap("smacked", Integer.valueOf(ShinOverlayService.hitCount));
                            result.success(singletonMap);
                            break;
                        // Opens the overlay-permission screen for this package; a failure to open
                        // it is logged and not reported to the caller.
                        case "requestOverlayPermission":
                            try {
                                activity.startActivity(
                                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开悬浮窗设置页：", "MainActivity");
                            }
                            result.success(null);
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                } else {
                    // Null method name on the shin channel.
                    result.notImplemented();
                }
                break;
            }
            // Mosquito channel; mirrors the shin branch but uses mosquitoCount and isForeground as
            // its shared state.
            case 1: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "canDrawOverlays":
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(activity)));
                            break;
                        case "requestNotificationPermission":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.checkNotificationPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
                            }
                            result.success(null);
                            break;
                        case "hide":
                            activity.getClass();
                            // When the service is not in the foreground the count is zeroed
                            // directly; otherwise HIDE is forwarded.
                            if (!MosquitoOverlayService.sIsForeground) {
                                MosquitoOverlayService.sMosquitoCount = 0;
                            } else {
                                Intent hideIntent = new Intent(activity, MosquitoOverlayService.class).setAction("com.obrono.livehelper.mosquito.HIDE");
                                MosquitoServiceStarter.start(activity, hideIntent);
                            }
                            result.success(null);
                            break;
                        // Always forwards ADD; defaults are add 0, sound true, volume 0.85 clamped
                        // to 0..1, label empty.
                        case "show":
                            Integer num = (Integer) methodCall.argument("add");
                            int intValue = num != null ? num.intValue() : 0;
                            Boolean bool = (Boolean) methodCall.argument("sound");
                            boolean booleanValue = bool != null ? bool.booleanValue() : true;
                            String label = (String) methodCall.argument("label");
                            Double volume = (Double) methodCall.argument("volume");
                            if (label == null) {
                                label = "";
                            }
                            Intent showIntent = new Intent(activity, MosquitoOverlayService.class)
                                    .setAction("com.obrono.livehelper.mosquito.ADD").putExtra("add", intValue).putExtra("sound", booleanValue)
                                    .putExtra("volume", MathUtils.clamp(((float) (volume != null ? volume.doubleValue() : 0.85d)), 0.0f, 1.0f))
                                    .putExtra("label", label);
                            MosquitoServiceStarter.start(activity, showIntent);
                            result.success(null);
                            break;
                        // Only forwarded while isForeground is true.
                        case "smack":
                            activity.getClass();
                            if (MosquitoOverlayService.sIsForeground) {
                                Intent smackIntent = new Intent(activity, MosquitoOverlayService.class).setAction("com.obrono.livehelper.mosquito.SMACK");
                                MosquitoServiceStarter.start(activity, smackIntent);
                            }
                            result.success(null);
                            break;
                        case "ready":
                            Intent readyIntent = new Intent(activity, MosquitoOverlayService.class).setAction("com.obrono.livehelper.mosquito.READY");
                            MosquitoServiceStarter.start(activity, readyIntent);
                            result.success(null);
                            break;
                        case "count":
                            // Reads the static mosquitoCount directly.
                            result.success(Integer.valueOf(MosquitoOverlayService.sMosquitoCount));
                            break;
                        case "stats":
                            // Answers a two-entry map with keys smacked and missed, built from
                            // mosquitoTotal and mosquitoSmacked respectively, as read at call
                            // time.
                            result.success(MapBuilder.of(new NamedValue("smacked", Integer.valueOf(MosquitoOverlayService.sMosquitoTotal)), new NamedValue("missed", Integer.valueOf(MosquitoOverlayService.sMosquitoSmacked))));
                            break;
                        // Same overlay-permission flow as the other channels: log on failure,
                        // answer null either way.
                        case "requestOverlayPermission":
                            try {
                                activity.startActivity(
                                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开悬浮窗设置页：", "MainActivity");
                            }
                            result.success(null);
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                } else {
                    result.notImplemented();
                }
                break;
            }
            // Effect channel. Every matched case must return; falling out of the switch reaches
            // the notImplemented call after it.
            case 2: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "requestOverlayPermission":
                            try {
                                activity.startActivity(
                                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开悬浮窗设置页：", "MainActivity");
                            }
                            result.success(null);
                            // Return rather than break is required here, or the shared
                            // notImplemented below would answer the same result a second time.
                            return;
                        // Answers whether overlay drawing is currently allowed for this
                        // package.
                        case "canDrawOverlays":
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(activity)));
                            return;
                        case "requestNotificationPermission":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.checkNotificationPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
                            }
                            result.success(null);
                            return;
                        case "pickClip":
                            // The result is parked on the activity before launching, so
                            // whatever handles the picker's return can answer it; this branch
                            // does not answer it on the success path.
                            activity.pendingResult = (MethodChannel.Result) result;
                            Intent pickIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                            pickIntent.addCategory("android.intent.category.OPENABLE");
                            pickIntent.setType("video/*");
                            // The flag is added to the picker intent before launch, with the
                            // category and MIME filter set just above.
                            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                // 请求码 9102：选择视频片段
                                activity.startActivityForResult(pickIntent, 9102);
                                // Returning here leaves the result unanswered on purpose;
                                // answering now would leave nothing for the picker's return to
                                // answer.
                                return;
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开文件选择器：", "MainActivity");
                                // When the picker cannot be launched, the parked result is
                                // taken and the field cleared before answering null, so it is
                                // answered once and not left stored on the activity.
                                MethodChannel.Result tmp = activity.pendingResult;
                                activity.pendingResult = null;
                                if (tmp != null) {
                                    tmp.success(null);
                                }
                                return;
                            }
                        case "hide":
                            activity.getClass();
                            // When the effect service is not running, activeState is set to 0
                            // directly; otherwise HIDE is forwarded.
                            if (!EffectOverlayService.foregroundRunning) {
                                EffectOverlayService.activeState = 0;
                            } else {
                                Intent hideIntent = new Intent(activity, EffectOverlayService.class).setAction("com.obrono.livehelper.effect.HIDE");
                                EffectServiceStarter.start(activity, hideIntent);
                            }
                            result.success(null);
                            return;
                        // Effect show reads every numeric argument as Number, so both integer and
                        // floating values are accepted; each absent value takes its own default.
                        case "show":
                            // A missing path is sent as an empty string, and the service
                            // decides what an empty path means.
                            String path = (String) methodCall.argument("path");
                            Boolean chroma = (Boolean) methodCall.argument("chroma");
                            boolean chromaValue = chroma != null ? chroma.booleanValue() : false;
                            Number keyColor = (Number) methodCall.argument("keyColor");
                            // When keyColor is absent, opaque green is the key color.
                            int keyColorValue = keyColor != null ? keyColor.intValue() : Color.GREEN;
                            Number similarity = (Number) methodCall.argument("similarity");
                            // Similarity 0.42, smoothness 0.1, scale 0.55 and volume 0.9 are
                            // the defaults; none of these four is clamped in this branch.
                            float similarityValue = similarity != null ? similarity.floatValue() : 0.42f;
                            Number smoothness = (Number) methodCall.argument("smoothness");
                            float smoothnessValue = smoothness != null ? smoothness.floatValue() : 0.1f;
                            Number scale = (Number) methodCall.argument("scale");
                            float scaleValue = scale != null ? scale.floatValue() : 0.55f;
                            Number posX = (Number) methodCall.argument("posX");
                            float posXValue = posX != null ? posX.floatValue() : 0.5f;
                            Number posY = (Number) methodCall.argument("posY");
                            float posYValue = posY != null ? posY.floatValue() : 0.5f;
                            Number rotation = (Number) methodCall.argument("rotation");
                            int rotationValue = rotation != null ? rotation.intValue() : 0;
                            // A missing fit value is sent as custom.
                            String fit = (String) methodCall.argument("fit");
                            Number volume = (Number) methodCall.argument("volume");
                            float volumeValue = volume != null ? volume.floatValue() : 0.9f;
                            String label = (String) methodCall.argument("label");
                            if (label == null) {
                                label = "";
                            }
                            // Only posX and posY are clamped to 0..1 (default 0.5 each).
                            // Rotation is normalised to 0..359 by ((r % 360) + 360) % 360: -90
                            // gives (-90 + 360) % 360 = 270, and 450 gives (90 + 360) % 360 =
                            // 90.
                            Intent showIntent = new Intent(activity, EffectOverlayService.class)
                                    .setAction("com.obrono.livehelper.effect.SHOW").putExtra("path", path == null ? "" : path)
                                    .putExtra("chroma", chromaValue).putExtra("keyColor", keyColorValue).putExtra("similarity", similarityValue)
                                    .putExtra("smoothness", smoothnessValue).putExtra("scale", scaleValue)
                                    .putExtra("posX", MathUtils.clamp(posXValue, 0.0f, 1.0f))
                                    .putExtra("posY", MathUtils.clamp(posYValue, 0.0f, 1.0f))
                                    .putExtra("rotation", ((rotationValue % 360) + 360) % 360).putExtra("fit", fit == null ? "custom" : fit)
                                    .putExtra("volume", volumeValue).putExtra("label", label);
                            // The SHOW intent is always forwarded, whatever the foreground
                            // flag says.
                            EffectServiceStarter.start(activity, showIntent);
                            result.success(null);
                            return;
                        case "count":
                            // Answers the static activeState field as the count.
                            result.success(Integer.valueOf(EffectOverlayService.activeState));
                            return;
                        case "ready":
                            // READY is sent without a foreground check.
                            Intent readyIntent = new Intent(activity, EffectOverlayService.class).setAction("com.obrono.livehelper.effect.READY");
                            EffectServiceStarter.start(activity, readyIntent);
                            result.success(null);
                            return;
                    }
                }
                // Reached by a null method name or any name that matched no case.
                result.notImplemented();
                break;
            }
            // Chain channel; its state is activeCount and foregroundRunning.
            case 3: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "canDrawOverlays":
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(activity)));
                            break;
                        case "requestNotificationPermission":
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.checkNotificationPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
                            }
                            result.success(null);
                            break;
                        case "hide":
                            activity.getClass();
                            // Not running means the count is zeroed in place; otherwise HIDE is
                            // forwarded.
                            if (!ChainOverlayService.foregroundRunning) {
                                ChainOverlayService.activeCount = 0;
                            } else {
                                Intent hideIntent = new Intent(activity, ChainOverlayService.class).setAction("com.obrono.livehelper.chain.HIDE");
                                ChainServiceStarter.start(activity, hideIntent);
                            }
                            result.success(null);
                            break;
                        // Always forwards ADD with add 0, sound true, volume 0.85 clamped to 0..1,
                        // and empty label as defaults.
                        case "show":
                            Integer num = (Integer) methodCall.argument("add");
                            int intValue = num != null ? num.intValue() : 0;
                            Boolean bool = (Boolean) methodCall.argument("sound");
                            boolean booleanValue = bool != null ? bool.booleanValue() : true;
                            String label = (String) methodCall.argument("label");
                            Double volume = (Double) methodCall.argument("volume");
                            if (label == null) {
                                label = "";
                            }
                            // Avatar is optional; null is written as an empty string so the extra
                            // is always present.
                            String avatar = (String) methodCall.argument("avatar");
                            Intent showIntent = new Intent(activity, ChainOverlayService.class)
                                    .setAction("com.obrono.livehelper.chain.ADD").putExtra("add", intValue).putExtra("sound", booleanValue)
                                    .putExtra("volume", MathUtils.clamp(((float) (volume != null ? volume.doubleValue() : 0.85d)), 0.0f, 1.0f))
                                    .putExtra("label", label).putExtra("avatar", avatar == null ? "" : avatar);
                            ChainServiceStarter.start(activity, showIntent);
                            result.success(null);
                            break;
                        // READY is sent regardless of the foreground flag.
                        case "ready":
                            Intent readyIntent = new Intent(activity, ChainOverlayService.class).setAction("com.obrono.livehelper.chain.READY");
                            ChainServiceStarter.start(activity, readyIntent);
                            result.success(null);
                            break;
                        case "count":
                            // Reads the static activeCount directly.
                            result.success(Integer.valueOf(ChainOverlayService.activeCount));
                            break;
                        case "requestOverlayPermission":
                            try {
                                activity.startActivity(
                                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开悬浮窗设置页：", "MainActivity");
                            }
                            result.success(null);
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                } else {
                    result.notImplemented();
                }
                break;
            }
            // Keep-alive channel: moving the task to the background, battery-optimisation
            // exemption, and starting, stopping and querying KeepAliveService.
            case 4: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "moveToBack":
                            // Answers the boolean returned by moveTaskToBack(true), which is false
                            // if the task could not be moved.
                            result.success(Boolean.valueOf(activity.moveTaskToBack(true)));
                            break;
                        case "batteryExempted":
                            activity.getClass();
                            // Defaults to true, the answer given below API level 23 where no check
                            // is made.
                            Boolean flag = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PowerManager powManager = (PowerManager) PermissionUtils.powerManager(activity);
                                // If the power service cannot be obtained the answer is false,
                                // which lets the caller offer requestBatteryExemption.
                                flag = powManager != null ? powManager.isIgnoringBatteryOptimizations(activity.getPackageName()) : false;
                            }
                            result.success(flag);
                            break;
                        case "requestBatteryExemption":
                            try {
                                // The first attempt targets this package directly through the
                                // package: data URI.
                                activity.startActivity(
                                        new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").setData(Uri.parse("package:" + activity.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开电池优化页：", "MainActivity");
                                // If the per-app request screen cannot be opened, the general
                                // battery-optimisation settings list is tried next; a second
                                // failure is only logged, and the call still answers null.
                                try {
                                    activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                                } catch (Exception e2) {
                                    PaintFactory.logError(e2, "电池优化设置页也打不开：", "MainActivity");
                                }
                            }
                            result.success(null);
                            break;
                        case "start":
                            Intent intent = new Intent((Context) activity, KeepAliveService.class);
                            try {
                                // Below API level 26, or when the service already reports itself
                                // running, a plain startService is used; otherwise the intent goes
                                // through ChannelSetup.startForegroundService.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || KeepAliveService.sIsRunning) {
                                    activity.startService(intent);
                                } else {
                                    ChannelSetup.startForegroundService((Context) activity, intent);
                                }
                            } catch (Exception e3) {
                                // Start failures are logged and swallowed, so the caller gets null
                                // either way and should check isRunning to know the outcome.
                                PaintFactory.logError(e3, "起保活服务失败：", "KeepAlive");
                            }
                            result.success(null);
                            break;
                        case "stop":
                            // Stopping is requested by delivering a STOP action to the service
                            // through startService, not by stopService; a failure is logged and
                            // still answered with null.
                            Intent stopIntent = new Intent(activity, KeepAliveService.class).setAction("com.obrono.livehelper.keepalive.STOP");
                            try {
                                activity.startService(stopIntent);
                            } catch (Exception e4) {
                                PaintFactory.logError(e4, "停保活服务失败：", "KeepAlive");
                            }
                            result.success(null);
                            break;
                        case "isRunning":
                            // Reports the static isRunning flag as last set by the service.
                            result.success(Boolean.valueOf(KeepAliveService.sIsRunning));
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                } else {
                    result.notImplemented();
                }
                break;
            }
            // Balloon calls are handled in handleCall.
            case 5:
                handleCall(methodCall, result);
                break;
            // Prompt channel; the host is used only as a Context, and there is no
            // notification-permission request on this channel.
            case 6: {
                Context context = this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "canDrawOverlays":
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(context)));
                            break;
                        case "hide":
                            context.getClass();
                            // When PromptOverlayService is not started, pendingCount is reset in
                            // place; otherwise HIDE is forwarded.
                            if (!PromptOverlayService.foregroundStarted) {
                                PromptOverlayService.pendingCount = 0;
                            } else {
                                Intent hideIntent = new Intent(context, PromptOverlayService.class).setAction("com.obrono.livehelper.prompt.HIDE");
                                PromptServiceStarter.start(context, hideIntent);
                            }
                            result.success(null);
                            break;
                        case "ready":
                            // READY is always forwarded.
                            Intent readyIntent = new Intent(context, PromptOverlayService.class).setAction("com.obrono.livehelper.prompt.READY");
                            PromptServiceStarter.start(context, readyIntent);
                            result.success(null);
                            break;
                        // Title, source and text each default to an empty string; atBottom
                        // defaults to false.
                        case "show":
                            String title = (String) methodCall.argument("title");
                            if (title == null) {
                                title = "";
                            }
                            String source = (String) methodCall.argument("source");
                            if (source == null) {
                                source = "";
                            }
                            String text = (String) methodCall.argument("text");
                            if (text == null) {
                                text = "";
                            }
                            Integer duration = (Integer) methodCall.argument("duration");
                            // Duration is widened to long, defaulting to 8000 when absent; a
                            // negative value is written as 0, so -5 becomes 0 while 3000 passes
                            // through as 3000.
                            long durationValue = duration != null ? duration.intValue() : 8000L;
                            Boolean atBottom = (Boolean) methodCall.argument("atBottom");
                            boolean atBottomValue = atBottom != null ? atBottom.booleanValue() : false;
                            // The duration extra is always a long, so the receiving side has to
                            // read it as a long extra.
                            Intent showIntent = new Intent(context, PromptOverlayService.class)
                                    .setAction("com.obrono.livehelper.prompt.SHOW").putExtra("title", title).putExtra("source", source)
                                    .putExtra("text", text).putExtra("duration", durationValue < 0 ? 0L : durationValue).putExtra("atBottom", atBottomValue);
                            PromptServiceStarter.start(context, showIntent);
                            result.success(null);
                            break;
                        case "count":
                            // Reads the static pendingCount directly.
                            result.success(Integer.valueOf(PromptOverlayService.pendingCount));
                            break;
                        // Same overlay-permission flow as the other channels, using the Context
                        // instead of the activity type.
                        case "requestOverlayPermission":
                            try {
                                context.startActivity(
                                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开悬浮窗设置页：", "MainActivity");
                            }
                            result.success(null);
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                } else {
                    result.notImplemented();
                }
                break;
            }
            // Egg channel, taken for every kind not matched above; its state lives in sEggCount,
            // sIsForeground, sEggTotal and sEggPicked.
            default: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        case "show":
                            // Always forwards ADD with add 0, sound true, volume 0.85 clamped to
                            // 0..1, and an empty label as defaults.
                            Integer num = (Integer) methodCall.argument("add");
                            int intValue = num != null ? num.intValue() : 0;
                            Boolean bool = (Boolean) methodCall.argument("sound");
                            boolean booleanValue = bool != null ? bool.booleanValue() : true;
                            String label = (String) methodCall.argument("label");
                            Double volume = (Double) methodCall.argument("volume");
                            // Life must be an Integer or absent.
                            Integer life = (Integer) methodCall.argument("life");
                            if (label == null) {
                                label = "";
                            }
                            // The life ternary mixes an int and the long 8000L, so Java promotes
                            // both to long and the extra is always written as a long, for example
                            // 5000 from the caller becomes 5000L.
                            Intent showIntent = new Intent(activity, EggOverlayService.class)
                                    .setAction("com.obrono.livehelper.egg.ADD").putExtra("add", intValue).putExtra("sound", booleanValue)
                                    .putExtra("volume", MathUtils.clamp(((float) (volume != null ? volume.doubleValue() : 0.85d)), 0.0f, 1.0f))
                                    .putExtra("life", life != null ? life.intValue() : 8000L).putExtra("label", label);
                            // EggOverlayLauncher.startOverlayService takes the place of the
                            // starter helpers used by the other channels.
                            EggOverlayLauncher.startOverlayService(activity, showIntent);
                            result.success(null);
                            break;
                        case "pick":
                            activity.getClass();
                            // PICK is forwarded only while the service is in the foreground;
                            // otherwise the call is a no-op that answers null.
                            if (EggOverlayService.sIsForeground) {
                                Intent pickIntent = new Intent(activity, EggOverlayService.class).setAction("com.obrono.livehelper.egg.PICK");
                                EggOverlayLauncher.startOverlayService(activity, pickIntent);
                            }
                            result.success(null);
                            break;
                        case "hide":
                            activity.getClass();
                            // Not in the foreground means sEggCount is zeroed in place; otherwise
                            // HIDE is forwarded.
                            if (!EggOverlayService.sIsForeground) {
                                EggOverlayService.sEggCount = 0;
                            } else {
                                Intent hideIntent = new Intent(activity, EggOverlayService.class).setAction("com.obrono.livehelper.egg.HIDE");
                                EggOverlayLauncher.startOverlayService(activity, hideIntent);
                            }
                            result.success(null);
                            break;
                        case "ready":
                            // READY is always forwarded.
                            Intent readyIntent = new Intent((Context) activity, EggOverlayService.class).setAction("com.obrono.livehelper.egg.READY");
                            EggOverlayLauncher.startOverlayService((Context) activity, readyIntent);
                            result.success(null);
                            break;
                        case "count":
                            // Reads the static sEggCount directly.
                            result.success(Integer.valueOf(EggOverlayService.sEggCount));
                            break;
                        case "stats":
                            // Answers a two-entry map with keys picked and broken, taken from
                            // sEggTotal and sEggPicked respectively at call time.
                            result.success(MapBuilder.of(new NamedValue("picked", Integer.valueOf(EggOverlayService.sEggTotal)),
                                    new NamedValue("broken", Integer.valueOf(EggOverlayService.sEggPicked))));
                            break;
                        // Same overlay-permission flow as the other channels: log on failure,
                        // answer null either way.
                        case "requestOverlayPermission":
                            try {
                                activity.startActivity(
                                        new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                            } catch (Exception e) {
                                PaintFactory.logError(e, "打不开悬浮窗设置页：", "MainActivity");
                            }
                            result.success(null);
                            break;
                        case "canDrawOverlays":
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(activity)));
                            break;
                        case "requestNotificationPermission":
                            // Requests notification permission only at API level 33 and above and
                            // only when not already granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.checkNotificationPermission(activity) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtils.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});
                            }
                            result.success(null);
                            break;
                        // Unknown names on the egg channel, as on the others, get notImplemented.
                        default:
                            result.notImplemented();
                            break;
                    }
                } else {
                    // Null method name on the egg channel.
                    result.notImplemented();
                }
                break;
            }
        }
    }
}
