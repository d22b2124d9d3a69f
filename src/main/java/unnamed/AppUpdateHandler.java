/*
 * One object serves several unrelated callbacks, with its two untyped slots cast to a different
 * pair of types for each role. The roles are a Flutter method-channel handler that drives an APK
 * update through DownloadManager, channel reply decoding, change forwarding, camera image-format
 * selection and capture of a surface-recreation completer. The update flow on the Dart side is
 * download, progress polling, install and cancel. download deletes any old package, enqueues a
 * request and stores the resulting id on the MainActivity. progress polls by that id, install
 * hands it to the installer, and cancel removes the download, deletes the file and resets the
 * stored id to -1. For reply and onChanged, the variant field picks the cast.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import com.obrono.livehelper.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AppUpdateHandler implements MethodCallHandler, ChangeObserver, CompleterAttacher, ReplyCallback {
    // Selects which of the callbacks below this instance serves
    public final int variant;
    /**
     * Role-dependent first object: the AppUpdateInstaller for method calls, a reply callback for
     * reply, an ObservedNode or ObservedState for onChanged, a PreviewHandler for
     * applyImageFormat, or a DisplaySurfaceRequest for recreateSurface.
     */
    public final Object first;
    /**
     * Role-dependent second object: the MainActivity, the channel name, the downstream
     * ChangeObserver, a DisplaySurfaceRequest, or an AtomicReference that receives a completer.
     */
    public final Object second;

    /**
     * Arguments come in the order first, variant, second, and nothing is checked here, so a wrong
     * pair only fails with a ClassCastException when the matching callback runs.
     */
    public AppUpdateHandler(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Dispatches on the method name; each case returns right after its reply, so only a null or
     * unknown name reaches notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        AppUpdateInstaller installer = (AppUpdateInstaller) this.first;
        // The manager may be null; download, progress and cancel check it before use, and each
        // then falls back to -1, an empty progress map or skipped cleanup.
        DownloadManager manager = (DownloadManager) installer.downloadManager;
        Context appContext = (Context) installer.context;
        // The activity holds pendingRequestId, which download sets and cancel resets.
        MainActivity activity = (MainActivity) this.second;
        String method = call.method;
        if (method != null) {
            // Shared by progress, install and cancel, each of which parses the id argument the
            // same way.
            long idAsLong;
            switch (method) {
                case "canInstall" -> {
                    Boolean allowed = installer.canInstall();
                    result.success(allowed);
                    return;
                }
                case "requestInstallPermission" -> {
                    // Android 8+:跳到「允许此应用安装未知来源」授权页
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            // The package: URI opens the settings page for this app alone, and
                            // NEW_TASK lets startActivity work when the context is not an
                            // Activity.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                    .setData(Uri.parse("package:" + appContext.getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        } catch (Exception e) {
                            // A failure to open the page is only logged; the call still replies
                            // normally below.
                            PaintFactory.logError(e, "打不开安装权限设置页：", "AppUpdateInstaller");
                        }
                    }
                    // Replies null at once on every SDK level without waiting for the user's
                    // choice, so whether permission was granted has to be asked again through
                    // canInstall.
                    result.success(null);
                    return;
                }
                case "download" -> {
                    String url = (String) call.argument("url");
                    // A missing url becomes an empty string, which parses to a null scheme and is
                    // rejected by the scheme check, leaving the id at -1.
                    if (url == null) url = "";
                    String title = (String) call.argument("title");
                    if (title == null) title = "Acme App 更新";
                    // -1 is the reply when nothing was enqueued: no manager, a scheme other than
                    // http or https, or enqueue throwing.
                    long id = -1;
                    if (manager != null) {
                        Uri uri = Uri.parse(url);
                        // 只接受 http/https 地址
                        String scheme = uri.getScheme();
                        if (Objects.equals(scheme, "http") || Objects.equals(scheme, "https")) {
                            // download and cancel build the same fixed path in the app's external
                            // downloads directory, so only one update package exists at a time.
                            File partFile = new File(
                                    appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                    "acme-update.apk"
                            );
                            // 先删掉旧的安装包
                            partFile.delete();
                            // The notification stays visible after completion, and the APK MIME
                            // type marks the file as an installable package.
                            DownloadManager.Request req = new DownloadManager.Request(uri)
                                    .setTitle(title)
                                    .setDescription("下载完会请你确认安装")
                                    .setMimeType("application/vnd.android.package-archive")
                                    .setNotificationVisibility(
                                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                                    )
                                    .setDestinationUri(Uri.fromFile(partFile));
                            try {
                                // On success the id returned by enqueue replaces -1; on failure
                                // the error is logged and -1 is kept.
                                id = manager.enqueue(req);
                            } catch (Exception e) {
                                PaintFactory.logError(e, "起不了下载任务：", "AppUpdateInstaller");
                            }
                        }
                    }
                    // The id is stored even when it is -1, replacing whatever download was pending
                    // before.
                    activity.pendingRequestId = id;
                    result.success(id);
                    return;
                }
                case "progress" -> {
                    Number n = (Number) call.argument("id");
                    // Dart ints can arrive as Integer or Long, so reading through Number covers
                    // both, and a missing id becomes -1.
                    idAsLong = n == null ? -1L : n.longValue();
                    if (manager == null) {
                        result.success(AppUpdateInstaller.emptyProgress());
                        return;
                    }
                    // Ids of zero or below mean no download, so the -1 from a failed download gets
                    // the empty map without a query.
                    if (idAsLong <= 0) {
                        result.success(AppUpdateInstaller.emptyProgress());
                        return;
                    }

                    Cursor cursor = null;
                    try {
                        // A failed query is logged and leaves the cursor null, which is answered
                        // below with the empty map.
                        cursor = manager.query(new DownloadManager.Query().setFilterById(idAsLong));
                    } catch (Exception e) {
                        PaintFactory.logError(e, "查下载进度失败：", "AppUpdateInstaller");
                    }

                    if (cursor == null) {
                        result.success(AppUpdateInstaller.emptyProgress());
                        return;
                    }
                    Map<String, Object> progress;
                    try {
                        // No row exists when the id is unknown to DownloadManager, for example
                        // after cancel removed it.
                        if (!cursor.moveToFirst()) {
                            progress = AppUpdateInstaller.emptyProgress();
                        } else {
                            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int statusVal = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                            int reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                            // DownloadManager reports a total of -1 until the size is known, which
                            // gives 0 here; with 3,000,000 of 12,000,000 bytes done, 300,000,000 /
                            // 12,000,000 = 25. The product is taken in long arithmetic before the
                            // cast, and the result is clamped to 0..100.
                            int percent = total > 0 ? MathUtils.clamp((int) (done * 100 / total), 0, 100) : 0;

                            // The raw status code and reason are sent together with flags derived
                            // from them, so the Dart side can branch on booleans; reason only has
                            // a meaning for the failed and paused states.
                            progress = MapBuilder.of(
                                    new NamedValue("status", statusVal),   // DownloadManager.STATUS_*
                                    new NamedValue("percent", percent),    // 0..100
                                    new NamedValue("total", total),
                                    new NamedValue("done", done),
                                    // 终止状态
                                    new NamedValue("finished", statusVal == DownloadManager.STATUS_SUCCESSFUL),
                                    new NamedValue("failed", statusVal == DownloadManager.STATUS_FAILED),    // 下载失败，看 reason
                                    // 当前阶段
                                    new NamedValue("pending", statusVal == DownloadManager.STATUS_PENDING),
                                    new NamedValue("running", statusVal == DownloadManager.STATUS_RUNNING),
                                    new NamedValue("paused", statusVal == DownloadManager.STATUS_PAUSED),
                                    // 已收到数据
                                    new NamedValue("started", done > 0),
                                    new NamedValue("reason", reason)
                            );
                        }
                    } catch (Throwable e) {
                        // If reading any column throws, the cursor and the error go to
                        // Closeables.closeFinally, the error is rethrown and no reply is sent.
                        Closeables.closeFinally(cursor, e);
                        throw e;
                    }
                    // Closing is safe here because every value was copied out of the cursor into
                    // the map.
                    cursor.close();
                    result.success(progress);
                    return;
                }
                case "install" -> {
                    Number n = (Number) call.argument("id");
                    idAsLong = n == null ? -1L : n.longValue();
                    // A missing id reaches the installer as -1, and the installer's own result is
                    // returned as is.
                    Boolean success = installer.install(idAsLong);
                    result.success(success);
                    return;
                }
                case "cancel" -> {
                    Number n = (Number) call.argument("id");
                    idAsLong = n == null ? -1L : n.longValue();
                    if (manager != null) {
                        try {
                            // A failed remove is only logged, so the cleanup below still runs.
                            manager.remove(idAsLong);
                        } catch (Exception e) {
                            PaintFactory.logError(e, "取消下载失败：", "AppUpdateInstaller");
                        }
                        // 同时删掉可能的残包
                        File partFile = new File(
                                appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                "acme-update.apk"
                        );
                        partFile.delete();
                    }
                    // Reset even when the manager is null, so the activity stops treating any
                    // download as pending.
                    activity.pendingRequestId = -1;
                    result.success(null);
                    return;
                }
            }
        }

        result.notImplemented();
    }

    // A list reply longer than one element carries an error; anything but a list means the channel failed
    @Override
    public void reply(Object response) {
        // Every branch reads the same list layout, with the error code, message and details at
        // indexes 0 to 2. Variants 6 and 7 unwrap a ReplyValue, while 8 and all other variants
        // unwrap a ReplyRecord.
        switch (variant) {
            case 6 -> {
                ValueReplyHandler callback = (ValueReplyHandler) first;
                String channelName = (String) second;
                // A null response is not a List, so it is also reported as a channel-error.
                if (response instanceof List<?>) {
                    List<?> reply = (List<?>) response;
                    if (reply.size() > 1) {
                        String errorCode = (String) reply.get(0);
                        String errorMessage = (String) reply.get(1);
                        String errorDetails = (String) reply.get(2);
                        FlutterError error = new FlutterError(errorCode, errorMessage, errorDetails);
                        callback.deliver(new CallOutcome(new FailureValue(error)));
                    } else {
                        // A one-element list carries the success value at index 0, wrapped
                        // directly in a CallOutcome.
                        ReplyValue value = (ReplyValue) reply.get(0);
                        callback.deliver(new CallOutcome(value));
                    }
                } else {
                    // For a channel named sample.channel this builds "Unable to establish
                    // connection on channel: 'sample.channel'.", with empty details.
                    String message = NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'.");
                    FlutterError error = new FlutterError("channel-error", message, "");
                    callback.deliver(new CallOutcome(new FailureValue(error)));
                }
            }
            // Same decoding as variant 6, but delivered to a ValueReplyReceiver.
            case 7 -> {
                ValueReplyReceiver callback = (ValueReplyReceiver) first;
                String channelName = (String) second;
                if (response instanceof List<?>) {
                    List<?> reply = (List<?>) response;
                    if (reply.size() > 1) {
                        String errorCode = (String) reply.get(0);
                        String errorMessage = (String) reply.get(1);
                        String errorDetails = (String) reply.get(2);
                        FlutterError error = new FlutterError(errorCode, errorMessage, errorDetails);
                        callback.deliver(new CallOutcome(new FailureValue(error)));
                    } else {
                        ReplyValue value = (ReplyValue) reply.get(0);
                        callback.deliver(new CallOutcome(value));
                    }
                } else {
                    String message = NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'.");
                    FlutterError error = new FlutterError("channel-error", message, "");
                    callback.deliver(new CallOutcome(new FailureValue(error)));
                }
            }
            // Decodes a ReplyRecord for a RecordReplyHandler.
            case 8 -> {
                RecordReplyHandler callback = (RecordReplyHandler) first;
                String channelName = (String) second;
                if (response instanceof List<?>) {
                    List<?> reply = (List<?>) response;
                    if (reply.size() > 1) {
                        String errorCode = (String) reply.get(0);
                        String errorMessage = (String) reply.get(1);
                        String errorDetails = (String) reply.get(2);
                        FlutterError error = new FlutterError(errorCode, errorMessage, errorDetails);
                        callback.deliver(new CallOutcome(new FailureValue(error)));
                    } else {
                        ReplyRecord value = (ReplyRecord) reply.get(0);
                        callback.deliver(new CallOutcome(value));
                    }
                } else {
                    String message = NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'.");
                    FlutterError error = new FlutterError("channel-error", message, "");
                    callback.deliver(new CallOutcome(new FailureValue(error)));
                }
            }
            // Every variant other than 6, 7 and 8 lands here and expects a RecordReplyReceiver in
            // first.
            default -> {
                RecordReplyReceiver callback = (RecordReplyReceiver) first;
                String channelName = (String) second;
                if (response instanceof List<?>) {
                    List<?> reply = (List<?>) response;
                    if (reply.size() > 1) {
                        String errorCode = (String) reply.get(0);
                        String errorMessage = (String) reply.get(1);
                        String errorDetails = (String) reply.get(2);
                        FlutterError error = new FlutterError(errorCode, errorMessage, errorDetails);
                        callback.deliver(new CallOutcome(new FailureValue(error)));
                    } else {
                        ReplyRecord value = (ReplyRecord) reply.get(0);
                        callback.deliver(new CallOutcome(value));
                    }
                } else {
                    String message = NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'.");
                    FlutterError error = new FlutterError("channel-error", message, "");
                    callback.deliver(new CallOutcome(new FailureValue(error)));
                }
            }
        }
    }

    @Override
    public void onChanged(ChangeSubject subject) {
        // The incoming subject is ignored; the stored first object is forwarded to the observer in
        // second, as an ObservedState for variant 3 and as an ObservedNode for any other variant.
        switch (variant) {
            default -> ((ChangeObserver) this.second).onChanged((ObservedNode) this.first);
            case 3 -> {
                ObservedState state = (ObservedState) this.first;
                ((ChangeObserver) this.second).onChanged(state);
            }

        }
    }

    public void applyImageFormat(OutputRequest request) {
        // YUV is used only when the surface request's output is enabled and the request asks for
        // YUV; otherwise DEFAULT is kept.
        FrameFormat imageOutputFormat = FrameFormat.DEFAULT;
        if (((DisplaySurfaceRequest) this.second).output.isEnabled() && request.wantsYuv)
            imageOutputFormat = FrameFormat.YUV;

        PreviewHandler textureHandler = (PreviewHandler) this.first;
        PreviewController cameraControllerImpl = textureHandler.controller;

        // The controller's surface flag and renderer go through StateChecks before any format
        // change.
        StateChecks.checkFlag(cameraControllerImpl.surface, true);
        StateChecks.checkValue(cameraControllerImpl.renderer);

        // Settings are reapplied only when the format really changes, so a repeated call with the
        // same outcome does nothing past the checks.
        if (cameraControllerImpl.format != imageOutputFormat) {
            cameraControllerImpl.format = imageOutputFormat;
            cameraControllerImpl.applySettings(cameraControllerImpl.settings);
        }

    }

    @Override
    public Object recreateSurface(FutureCompleter completer) {
        // Storing the completer in the shared AtomicReference lets whoever holds that reference
        // complete the surface request later.
        AtomicReference<FutureCompleter> resultValue = (AtomicReference<FutureCompleter>) this.second;
        DisplaySurfaceRequest surfaceRequest = (DisplaySurfaceRequest) this.first;
        resultValue.set(completer);

        // Returns a label keyed by the request's hash code; for hash 12345 it reads
        // "SurfaceRequest-surface-recreation(12345)".
        return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
    }
}
