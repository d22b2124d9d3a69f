/*
 * Runs one deferred action chosen by taskId, casting the stored target and payload to the types
 * that branch expects, so a mismatched pair fails with a ClassCastException only when run()
 * executes. The branches are independent and share no state in this class. Their work covers queue
 * draining, HTTP image fetches, audio teardown, Flutter event and method replies, camera capture
 * and GL surface wiring, session bookkeeping and video playback setup. Several branches hand
 * further work to a handler or executor instead of finishing it inline. Examples are the image
 * result posted to the main handler and the sixty-second task scheduled after video playback
 * starts.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;

import kotlin.collections.CollectionsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs one of several deferred tasks, selected by {@code taskId}, on a target and its payload.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Values 0 through 28 each have their own case; any other value, negative ones included, runs
     * the default barcode-reply branch.
     */
    public final int taskId;
    /**
     * Its runtime type must match what the selected case casts it to; nothing here checks this
     * beforehand.
     */
    public final Object target;
    /**
     * Case 23 allows a null payload, and case 4 passes a null straight to the sink; the other
     * cases call methods on it, so null there throws.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, id, payload, which differs from the field order.
     */
    public MultiTaskRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so none falls through into the next.
        switch (taskId) {
            case 0: {
                StateUpdate update = (StateUpdate) target;
                ((DataConsumer) payload).accept(update);
                return;
            }
            case 1: {
                // The try/finally below makes the queue schedule its next command even when this
                // one throws; the exception still propagates after scheduleNext runs.
                SerialTaskQueue queue = (SerialTaskQueue) target;
                Runnable command = (Runnable) payload;
                try {
                    command.run();
                } finally {
                    queue.scheduleNext();
                }
                return;
            }
            case 2: {
                BitmapCache bitmapCache = (BitmapCache) target;
                String url = (String) payload;
                String tag = bitmapCache.tag;
                Object drawable = null;
                // Kept null until openConnection succeeds, so the finally block can skip
                // disconnect when the URL itself is malformed.
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Timeouts are in milliseconds: 4 s to connect and 6 s for each read.
                    connection.setConnectTimeout(4000);
                    connection.setReadTimeout(6000);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 Chrome/120 Mobile");
                    connection.setRequestProperty("Accept", "image/*");
                    // getResponseCode sends the request; only 2xx bodies are read, so a 304 or 404
                    // is logged and drawable stays null.
                    int resp = connection.getResponseCode();
                    if (200 <= resp && resp < 300) {
                        InputStream inputStream = connection.getInputStream();
                        byte[] bytes;
                        try {
                            // available() is only an estimate and is often 0, so the buffer starts
                            // at no less than 8192 bytes and grows while copying.
                            int initialCap = Math.max(8_192, inputStream.available());
                            ByteArrayOutputStream out = new ByteArrayOutputStream(initialCap);
                            StreamUtils.copy(inputStream, out);
                            bytes = out.toByteArray();
                        } catch (Throwable e) {
                            // The stream is closed with the copy failure attached before
                            // rethrowing; Exceptions then reach the outer catch, while Errors
                            // escape with the finally still disconnecting.
                            Closeables.closeFinally(inputStream, e);
                            throw e;
                        }
                        // On the normal path the stream is closed only after the full copy, before
                        // decoding the bytes.
                        inputStream.close();
                        drawable = BitmapCache.decode(bytes);
                    } else {
                        Log.w(tag, "头像取不到：" + resp);
                    }
                } catch (Exception e) {
                    // Any failure, including decoding, is only logged, and the branch continues
                    // with drawable still null.
                    Log.w(tag, "头像下载失败：" + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Reached on every path that doesn't throw an Error, so a result for this url,
                // null on failure, is always handed back through the main handler.
                bitmapCache.mainHandler.post(new BitmapDeliveryTask(bitmapCache, url, drawable, 1));
                return;
            }
            case 3: {
                AudioTrack track = (AudioTrack) target;
                BalloonSoundPlayer soundPlayer = (BalloonSoundPlayer) payload;
                // A failed stop is only logged, so release and the focus hand-back still
                // happen.
                try { track.stop(); } catch (Exception e) { PaintFactory.logError(e, "停轨道失败：", "BalloonPop"); }
                // Release and the focus hand-back happen in this order after the stop attempt.
                track.release();
                soundPlayer.abandonFocus();
                return;
            }
            case 4: {
                EventChannel.EventSink sink = ((ScannerEventBridge) target).eventSink;
                // With no sink attached the map is dropped without notice.
                if (sink != null) {
                    sink.success((Map) payload);
                }
                return;
            }
            case 5: {
                EventChannel.EventSink sink = ((ScannerEventBridge) target).eventSink;
                if (sink != null) {
                    // The error code is fixed, the payload string becomes the message, and details
                    // are null.
                    sink.error("MOBILE_SCANNER_BARCODE_ERROR", (String) payload, null);
                }
                return;
            }
            case 6:
                ((CaptureCallbackHolder) target).callback.onCaptureSequenceAborted((CameraCaptureSession) payload, -1);
                return;
            case 7: {
                KeyRemovalListener listener = (KeyRemovalListener) target;
                Set keys = (Set) payload;
                KeyedRegistry registry = listener.registry;
                // Must be on the main thread; the check runs before the registry lock is taken.
                ThreadChecks.checkMainThread();
                synchronized (registry.lock) {
                    // Every entry whose id equals the requested key's id goes, so one key can
                    // remove several entries.
                    for (RegistryKey key : (Set<RegistryKey>) keys) {
                        Iterable candidates = registry.entries.keySet();
                        // Matches are collected first and removed afterwards, because removing
                        // from keySet() while iterating it would throw
                        // ConcurrentModificationException.
                        List matches = new ArrayList<>();
                        for (Object candidate : candidates) {
                            if (((RegistryKey) candidate).id.equals(key.id)) {
                                matches.add(candidate);
                            }
                        }
                        for (Object match : matches) {
                            registry.entries.remove((RegistryKey) match);
                        }
                    }
                }
                return;
            }
            case 8:
                ((TrackedSession) target).getOwner().getDispatcher().dispatch((SessionEvent) payload);
                return;
            case 9:
                ((SessionOwner) target).getDispatcher().post((OwnerEvent) payload);
                return;
            case 10: {
                SessionTracker tracker = (SessionTracker) target;
                TrackedSession session = (TrackedSession) payload;
                // Under the tracker lock, removing the last active session completes the pending
                // release with null and clears both the completer and the future; with two
                // sessions, only the second removal does this.
                synchronized (tracker.lock) {
                    tracker.activeSessions.remove(session);
                    if (tracker.activeSessions.isEmpty()) {
                        tracker.releaseCompleter.set(null);
                        tracker.releaseCompleter = null;
                        tracker.releaseFuture = null;
                    }
                }
                return;
            }
            case 11:
                ((DataConsumer) target).accept((DataRecord) payload);
                return;
            case 12: {
                PresenceService service = (PresenceService) target;
                CompletionSignal done = (CompletionSignal) payload;
                PresenceMonitor geofencing = service.monitor;
                // getAndSet makes the teardown below run once; later calls skip straight to the
                // thread shutdown and completion.
                if (!geofencing.stopped.getAndSet(true)) {
                    PresenceDetector detector = geofencing.detector;
                    // Marked inactive before its buffered state is cleared under its lock.
                    detector.active = false;
                    synchronized (detector.lock) {
                        detector.current = null;
                        detector.count = 0;
                        detector.pending.clear();
                    }
                    CameraIdWatcher watcher = geofencing.cameraIdWatcher;
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet makes only the caller that flips collecting from true to false
                    // cancel and clear the job.
                    if (watcher.collecting.compareAndSet(true, false)) {
                        JobHandle job = watcher.collectJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        watcher.collectJob = null;
                    }
                    // The client is closed only when isInitialized reports that it already exists.
                    if (geofencing.cameraClient.isInitialized()) {
                        ((CameraClient) geofencing.cameraClient.getValue()).close();
                    }
                }
                // The executor and thread are shut down only when a handler thread exists;
                // shutdown() lets already queued tasks finish.
                if (service.handlerThread != null) {
                    Executor executor = service.executor;
                    if (executor instanceof ExecutorService) {
                        ((ExecutorService) executor).shutdown();
                    }
                    service.handlerThread.quit();
                }
                // Completed on every call that gets here, whether or not this call did the
                // teardown.
                done.complete(null);
                return;
            }
            case 13:
                ((PositionRenderer) target).updatePosition((PositionUpdate) payload);
                return;
            case 14: {
                ViewGroup vg = (ViewGroup) target;
                vg.endViewTransition((View) payload);
                return;
            }
            case 15: {
                SurfaceProcessor processor = (SurfaceProcessor) target;
                OutputSurface output = (OutputSurface) payload;
                // The surface is fetched with the GL executor and a close listener, registered
                // with the renderer, then mapped by its output so it can be looked up later.
                Surface surface = output.getSurface(processor.glExecutor, new OutputCloseListener(processor, 1, output));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 16: {
                SurfaceProcessor processor = (SurfaceProcessor) target;
                InputSurfaceRequest request = (InputSurfaceRequest) payload;
                // The count rises before the checks, which throw if the renderer isn't initialized
                // or this isn't its GL thread.
                processor.inputSurfaceCount++;
                GlRenderer renderer = processor.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                int externalTex = renderer.externalTextureId;
                // Frames land on the renderer's external texture, with buffers sized to the
                // requested resolution, for example 1920x1080.
                SurfaceTexture surfaceTexture = new SurfaceTexture(externalTex);
                surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface inputSurface = new Surface(surfaceTexture);
                GlThreadExecutor glExecutor = processor.glExecutor;
                TransformationListener listener = new TransformationListener(processor, 1, request);
                TransformInfo info;
                // Storing the listener and executor and reading any existing info under one lock
                // means info set before registration is still delivered, once, through the
                // notifier posted below.
                synchronized (request.lock) {
                    request.transformationListener = listener;
                    request.transformationExecutor = glExecutor;
                    info = request.transformationInfo;
                }
                if (info != null) {
                    glExecutor.execute(new TransformNotifier(listener, info, 0));
                }
                // The releaser receives both the texture and the surface, so it can free the pair
                // once the consumer is done.
                request.provideSurface(inputSurface, processor.glExecutor, new InputSurfaceReleaser(processor, request, surfaceTexture, inputSurface));
                // Frame callbacks are attached only after the surface is handed out, and they run
                // on the GL handler.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                return;
            }
            case 17: {
                TrackedSurface trackedSurface = (TrackedSurface) target;
                String stackTrace = (String) payload;
                try {
                    // get() blocks until termination; only a normal completion decrements the
                    // live-surface count before printing counts.
                    trackedSurface.terminationFuture.get();
                    trackedSurface.printDebugCounts(TrackedSurface.activeCount.decrementAndGet(), TrackedSurface.totalCount.get(), "Surface terminated");
                } catch (Exception e) {
                    // Any failure or interruption from get() is logged with the stack trace
                    // supplied as the payload, then rethrown wrapped with the closed flag and use
                    // count read under the surface's lock.
                    DebugLog.error("DeferrableSurface", "Unexpected surface termination for " + trackedSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (trackedSurface.lock) {
                        String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                trackedSurface, Boolean.valueOf(trackedSurface.closed), Integer.valueOf(trackedSurface.useCount));
                        throw new IllegalArgumentException(message, e);
                    }
                }
                return;
            }
            case 18: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) target;
                InputSurfaceRequest entry = (InputSurfaceRequest) payload;
                processor.inputSurfaceCount++;
                DualGlRenderer renderer = processor.renderer;
                boolean evenFrame = entry.evenFrame;
                Size previewSize = entry.resolution;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                // The evenFrame flag picks which of the renderer's two textures backs this input.
                int texId = evenFrame ? renderer.evenTextureId : renderer.oddTextureId;
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(texId);
                surfaceTexture2.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface inputSurface = new Surface(surfaceTexture2);
                GlThreadExecutor executor = processor.glExecutor;
                DualInputSurfaceReleaser callback = new DualInputSurfaceReleaser(processor, surfaceTexture2, inputSurface);
                entry.provideSurface(inputSurface, executor, callback);
                // Both textures are stored, but only the odd one gets a frame-available listener
                // on the GL handler.
                if (evenFrame) {
                    processor.evenTexture = surfaceTexture2;
                } else {
                    processor.oddTexture = surfaceTexture2;
                    surfaceTexture2.setOnFrameAvailableListener(processor, processor.glHandler);
                }
                return;
            }
            case 19: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) target;
                OutputSurface stabilized = (OutputSurface) payload;
                Surface surface = stabilized.getSurface(processor.glExecutor, new OutputCloseListener(processor, 2, stabilized));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(stabilized, surface);
                return;
            }
            case 20: {
                EffectVideoView effect = (EffectVideoView) target;
                SurfaceTexture texture = (SurfaceTexture) payload;
                Surface surface = new Surface(texture);
                // If the view was already released, the new surface is freed at once and nothing
                // else happens.
                if (effect.released) {
                    surface.release();
                    return;
                }
                effect.surface = surface;
                String path = effect.config.path;
                File file = new File(path);
                // When the file is missing, an error is reported and the surface stays assigned
                // with no player created.
                if (!file.exists()) {
                    effect.reportError("这段素材的文件不在了（" + file.getName() + "），重新导入一段吧");
                    return;
                }
                MediaPlayer player = new MediaPlayer();
                // The player is stored before setup, so it stays reachable from the view even if a
                // setter below throws.
                effect.mediaPlayer = player;
                try {
                    player.setDataSource(file.getAbsolutePath());
                    player.setSurface(surface);
                    float volume = effect.config.volume;
                    player.setVolume(volume, volume);
                    player.setOnVideoSizeChangedListener(new VideoSizeListener(effect));
                    player.setOnPreparedListener(new PreparedListener(0, effect));
                    player.setOnCompletionListener(new CompletionListener(0, effect));
                    player.setOnErrorListener(new ErrorListener(0, effect));
                    // Preparation finishes asynchronously; start, completion and errors arrive
                    // through the listeners set above.
                    player.prepareAsync();
                } catch (Exception e) {
                    Log.w("EffectOverlay", "特效起播失败：" + e);
                    effect.reportError("这段视频放不出来：" + e);
                    return;
                }
                Handler handler = effect.handler;
                ViewTask runnable = new ViewTask(effect, 1);
                // The 60000 ms delayed task is posted only when setup completed without throwing.
                handler.postDelayed(runnable, 60000L);
                return;
            }
            case 21: {
                String message = (String) payload;
                ((EffectVideoView) target).listener.invoke(message);
                return;
            }
            case 22:
                ((EventProcessor) target).process((QueuedEvent) payload);
                return;
            case 23: {
                Releasable first = (Releasable) target;
                Releasable second = (Releasable) payload;
                // The target is always released first; the payload is released only when non-null.
                first.release();
                if (second != null) {
                    second.release();
                }
                return;
            }
            case 24: {
                JsChannel channel = (JsChannel) target;
                String message = (String) payload;
                JsChannelApi api = channel.api;
                NoOpCallback callback = new NoOpCallback(3);
                ApiRegistrar registrar = api.registrar;
                // When the channel isn't in the instance manager, no message is sent.
                if (!((InstanceRegistry) registrar.instanceManager).containsInstance(channel)) {
                    new FlutterError("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.messenger;
                    MessageCodec codec = registrar.getCodec();
                    // Sends the list [channel, message] on the fixed channel name; the reply goes
                    // through an adapter wrapping a callback that does nothing.
                    new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                            null).send(CollectionsKt.listOf(channel, message), new ReplyAdapter(3, callback));
                }
                return;
            }
            case 25: {
                SelectionHolder holder = (SelectionHolder) target;
                ScanSettings settings = (ScanSettings) payload;
                Set selected = new HashSet<>();
                if (holder != null) {
                    // A null holder leaves the set empty; otherwise its selection is copied.
                    selected.addAll((LinkedHashSet) holder.selection);
                }
                ((ScanOptions) settings.options).getClass();
                return;
            }
            case 26: {
                ListenerHub hub = (ListenerHub) target;
                hub.listeners.add((HubListener) payload);
                // The listener is added first, then dispatched to at once only when state is zero
                // or greater.
                if (hub.state >= 0) hub.dispatch();
                return;
            }
            case 27: {
                ResultUpdate update = (ResultUpdate) target;
                ((DataConsumer) payload).accept(update);
                return;
            }
            // The surface is released before the texture that backs it.
            case 28:
                ((Surface) target).release();
                ((SurfaceTexture) payload).release();
                return;
            default: {
                BarcodeScannerHandler handler = (BarcodeScannerHandler) target;
                List barcodes = (List) payload;
                // A null pending result means no call is waiting, so the barcodes are dropped.
                MethodChannel.Result pendingResult = handler.pendingResult;
                if (pendingResult != null) {
                    // Replies with a map whose "name" is "barcode" and whose "data" is the barcode
                    // list.
                    pendingResult.success(MapBuilder.of(new NamedValue("name", "barcode"), new NamedValue("data", barcodes)));
                }
                // Cleared after use so one method call can never be answered twice.
                handler.pendingResult = null;
                return;
            }
        }
    }
}
