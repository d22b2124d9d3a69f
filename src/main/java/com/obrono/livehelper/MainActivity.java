/*
 * Bridges the Flutter UI to the native overlay features: configureFlutterEngine opens one
 * MethodChannel per feature plus an update channel, and attaches EventSenders to static listener
 * fields on the overlay services so they can push events back over those channels.
 * onActivityResult completes a waiting Flutter call by copying a picked video into app storage as
 * an effect clip and replying with its name, path and duration, or with null. onDestroy detaches
 * some of the static listeners, unregisters the download receiver and shuts down the TTS engine,
 * while the pause and resume hooks only log foreground changes.
 */
package com.obrono.livehelper;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import com.obrono.livehelper.balloon.BalloonOverlayService;
import com.obrono.livehelper.chain.ChainOverlayService;
import com.obrono.livehelper.effect.EffectOverlayService;
import com.obrono.livehelper.egg.EggOverlayService;
import com.obrono.livehelper.mosquito.MosquitoOverlayService;
import com.obrono.livehelper.prompt.PromptOverlayService;
import com.obrono.livehelper.shin.ShinOverlayService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import unnamed.ActionReceiver;
import unnamed.AppLog;
import unnamed.AppUpdateHandler;
import unnamed.AppUpdateInstaller;
import unnamed.EventSender;
import unnamed.MapBuilder;
import unnamed.NamedValue;
import unnamed.NotificationChannels;
import unnamed.OverlayMethodHandler;
import unnamed.PaintFactory;
import unnamed.StreamUtils;
import unnamed.StringUtils;
import unnamed.TtsSpeaker;

public final class MainActivity extends FlutterActivity {
    private static final String TAG = "MainActivity";

    /**
     * Holds the Flutter call waiting for a picker result; onActivityResult clears it before
     * replying, so a second result finds null and returns without answering.
     */
    public MethodChannel.Result pendingResult;
    public long pendingRequestId = -1L;

    public MethodChannel platformChannel;
    public MethodChannel chatChannel;
    public ActionReceiver eventReceiver;
    public TtsSpeaker ttsSpeaker;

    /**
     * Registers one channel per feature (kinds 0..7 of OverlayMethodHandler), the update channel,
     * the services' listeners that answer the UI, and the download-complete receiver.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine engine) {
        // The array order fixes each feature's kind, which is both the index passed to
        // OverlayMethodHandler and the channel index used below, so "shin" is 0 and "egg" is 7;
        // reordering would route listener events to the wrong channel, and index 4 gets no
        // listener.
        final String[] features = {"shin", "mosquito", "effect", "chain", "keepalive", "balloon", "prompt", "egg"};
        final MethodChannel[] channels = new MethodChannel[features.length];
        for (int kind = 0; kind < features.length; kind++) {
            channels[kind] = new MethodChannel(engine, "com.obrono.livehelper/" + features[kind]);
            channels[kind].setMethodCallHandler(new OverlayMethodHandler(this, kind));
        }
        // The update channel's handler receives an AppUpdateInstaller bound to this activity.
        platformChannel = new MethodChannel(engine, "com.obrono.livehelper/update");
        platformChannel.setMethodCallHandler(new AppUpdateHandler(new AppUpdateInstaller(this), 0, this));

        // EventSender types: counts 0/2/5/8/9/11, smacked stats 1/3, misses 4, messages 6, listening 10
        ShinOverlayService.countListener = new EventSender(channels[0], 0);
        ShinOverlayService.emptyListener = new EventSender(channels[0], 1);
        MosquitoOverlayService.sSmackListener = new EventSender(channels[1], 2);
        MosquitoOverlayService.sSmackedListener = new EventSender(channels[1], 3);
        MosquitoOverlayService.sMissListener = new EventSender(channels[1], 4);
        EffectOverlayService.stateListener = new EventSender(channels[2], 2);
        EffectOverlayService.completionListener = new EventSender(channels[2], 6);
        ChainOverlayService.stateListener = new EventSender(channels[3], 5);
        BalloonOverlayService.countListener = new EventSender(channels[5], 11);
        BalloonOverlayService.shoutListener = new EventSender(channels[5], 10);
        PromptOverlayService.countListener = new EventSender(channels[6], 8);
        EggOverlayService.sListener = new EventSender(channels[7], 9);

        // Kept in a field so onDestroy can unregister the download-complete receiver.
        eventReceiver = new ActionReceiver(1, this);
        NotificationChannels.registerExportedReceiver(this, eventReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override @SuppressWarnings("deprecation")
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super, and pendingResult stays untouched.
        if (requestCode != 9102) return;

        final MethodChannel.Result callback = pendingResult;
        if (callback == null) return;
        pendingResult = null;

        // A cancelled picker or missing data gives no URI, so the call is answered with null.
        final Uri uri = data != null ? data.getData() : null;
        Map<?, ?> imported = null;
        if (resultCode == RESULT_OK && uri != null) {
            try {
                final File dir = new File(getFilesDir(), "effect_clips");
                // If the directory neither exists nor can be created, nothing is copied and the
                // reply is null.
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.w(TAG, "建素材目录失败");
                } else {
                    String name = null;
                    // Only the first row's display name is read; a null cursor or a missing column
                    // leaves name null, so the fallback name is used.
                    try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            final int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            if (index >= 0) name = cursor.getString(index);
                        }
                    }

                    final String displayName = name != null ? name : "特效";
                    // Example: "My Clip (1).mp4" becomes "My_Clip__1_.mp4" and the file is
                    // "clip-<millis>-My_Clip__1_.mp4"; the millisecond prefix keeps repeated
                    // imports of the same name apart, and the cut to 40 characters bounds the name
                    // length.
                    final String sanitized = displayName.replaceAll("[^A-Za-z0-9._-]", "_");
                    final String fileName = "clip-" + System.currentTimeMillis() + "-"
                            + sanitized.substring(0, Math.min(40, sanitized.length()));
                    final File output = new File(dir, fileName);
                    boolean copied = false;
                    try (InputStream input = getContentResolver().openInputStream(uri)) {
                        // A null stream skips the copy and leaves copied false, so no map is
                        // built.
                        if (input != null) {
                            try (FileOutputStream sink = new FileOutputStream(output)) {
                                StreamUtils.copy(input, sink);
                            }
                            copied = true;
                        }
                    }

                    if (copied) {
                        // 素材名去掉扩展名
                        final int extensionIndex = StringUtils.extensionIndex(displayName);
                        final String baseName = extensionIndex != -1 ? displayName.substring(0, extensionIndex) : displayName;
                        // Duration stays 0 when the metadata is absent, does not parse, or reading
                        // it throws; a value such as "12345" becomes 12345 ms, narrowed to int.
                        int duration = 0;
                        try {
                            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(output.getAbsolutePath());
                                final String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (value != null) {
                                    final Long parsed = StringUtils.parseLongOrNull(value);
                                    if (parsed != null) duration = (int) parsed.longValue();
                                }
                            } finally {
                                // Release runs even if setDataSource or extraction throws.
                                retriever.release();
                            }
                        } catch (Exception error) {
                            PaintFactory.logError(error, "读视频时长失败：", TAG);
                            duration = 0;
                        }
                        // The map is the only non-null reply; every failure above falls through to
                        // success(null), so this path never sends an error to Flutter.
                        imported = MapBuilder.of(new NamedValue("name", baseName), new NamedValue("path", output.getAbsolutePath()), new NamedValue("durationMs", duration));
                    }
                }
            } catch (Exception error) {
                PaintFactory.logError(error, "导入素材失败：", TAG);
            }
        }

        // Reached on every path past the pendingResult check, with null meaning nothing was
        // imported.
        callback.success(imported);
    }

    @Override
    public final void onPause() { AppLog.INSTANCE.log("离开前台"); super.onPause(); }

    @Override
    public final void onResume() { super.onResume(); AppLog.INSTANCE.log("回到前台"); }

    @Override
    public final void onDestroy() {
        // 摘掉浮层服务上挂着的静态回调
        ChainOverlayService.stateListener = null;
        BalloonOverlayService.countListener = null;
        BalloonOverlayService.shoutListener = null;
        // A failure to unregister is only logged, and the field is cleared either way.
        if (eventReceiver != null) try { unregisterReceiver(eventReceiver); } catch (Exception error) {
            PaintFactory.logError(error, "注销下载广播失败：", TAG);
        }
        eventReceiver = null;
        // 停掉并关闭 TTS，再清空它的状态
        if (ttsSpeaker != null) {
            try {
                // Stop comes before shutdown; an exception from either is logged and does not skip
                // the state reset below.
                TextToSpeech engine = ttsSpeaker.textToSpeech;
                if (engine != null) engine.stop();
                engine = ttsSpeaker.textToSpeech;
                if (engine != null) engine.shutdown();
            } catch (Exception error) {
                PaintFactory.logError(error, "关闭 TTS 失败：", "TtsSpeaker");
            }
            // The reset runs even if stop or shutdown threw, leaving the speaker not ready and
            // with empty caches.
            ttsSpeaker.textToSpeech = null;
            ttsSpeaker.ready = false;
            ttsSpeaker.cacheMap.clear();
            ttsSpeaker.cacheKeys.clear();
        }
        ttsSpeaker = null;

        AppLog.INSTANCE.log("Activity 销毁");
        // Called last, after all cleanup above.
        super.onDestroy();
    }

}
