/*
 * Single-argument callback that picks one of twenty-three behaviours by kind, casting target and
 * the argument to whatever types that branch expects. The overlay branches publish a new count:
 * they store it in a static field, forward it to a static listener if one is set, and refresh that
 * service's notification. Other branches complete futures, jobs or Flutter replies from an
 * optional Throwable, or append to queues. Others rebuild a camera use-case config for a new
 * rotation, test capture metadata against allowed values, or create a named camera graph. A kind
 * paired with the wrong target type fails with ClassCastException at the cast.
 */
package unnamed;

import android.app.NotificationManager;
import android.hardware.camera2.CaptureResult;
import android.media.SoundPool;
import android.util.Size;

import io.flutter.plugin.common.MethodChannel;

import com.obrono.livehelper.chain.ChainOverlayService;
import com.obrono.livehelper.effect.EffectOverlayService;
import com.obrono.livehelper.egg.EggOverlayService;
import com.obrono.livehelper.mosquito.MosquitoOverlayService;
import com.obrono.livehelper.shin.ShinOverlayService;

import kotlin.collections.AbstractCollection;
import kotlin.collections.ArrayDeque;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class CallbackAdapter implements CountListener {
    /**
     * Selects the branch inside invoke; any value other than 0 to 21 falls to the default
     * active-state branch.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch; its runtime type must match the cast that branch performs.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // 第三个参数不保存
    public CallbackAdapter(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AbstractCollection collection = (AbstractCollection) this.target;
                // Renders one element for a collection's string form, printing a placeholder
                // instead of recursing when the collection contains itself.
                return obj == collection ? "(this Collection)" : String.valueOf(obj);
            case 1:
                ListenerKey expectedKey = (ListenerKey) this.target;
                // Identity comparison: true only when the entry holds the very same key instance,
                // not merely an equal one.
                return Boolean.valueOf(((KeyedEntry) obj).key == expectedKey);
            case 2:
                ChainOverlayService chainOverlayService = (ChainOverlayService) this.target;
                int chainCount = ((Integer) obj).intValue();
                // Sound plays only when it is enabled, a pool exists, the sound id is nonzero and
                // the volume is above zero; otherwise the count is still published below.
                if (chainOverlayService.soundEnabled) {
                    SoundPool soundPool = chainOverlayService.soundPool;
                    int soundId = chainOverlayService.loadedSoundId;
                    if (!(soundPool == null || soundId == 0)) {
                        float volume = chainOverlayService.volume;
                        if (!(volume <= 0.0f)) {
                            try {
                                int streamId = chainOverlayService.streamId;
                                if (streamId != 0) {
                                    // Stops the previous stream first so a new play does not
                                    // overlap the last one.
                                    soundPool.stop(streamId);
                                }
                                // Plays at the same left and right volume, priority 1, no loop and
                                // normal rate, and keeps the stream id for the next stop.
                                chainOverlayService.streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                            } catch (Exception e) {
                                // Playback errors are logged and swallowed so the count update
                                // that follows still runs.
                                PaintFactory.logError(e, "\u97f3\u6548\u64ad\u653e\u5931\u8d25\uff1a", "ChainOverlay");
                            }
                        }
                    }
                }
                ChainOverlayService.activeCount = chainCount;
                EventSender eventSender = ChainOverlayService.stateListener;
                if (eventSender != null) {
                    eventSender.invoke(chainCount);
                }
                chainOverlayService.postNotification(chainCount);
                // A count of zero or less stops the service, but only after the listener and the
                // notification have seen that final count.
                if (chainCount <= 0) {
                    chainOverlayService.stopSelf();
                }
                return UnitValue.INSTANCE;
            case 3:
                // Maps a completion cause onto the completer: null completes it with a null value,
                // a CancellationException cancels it, and any other Throwable fails it.
                FutureCompleter completerTag = (FutureCompleter) this.target;
                Throwable failure = (Throwable) obj;
                if (failure != null) {
                    if (failure instanceof CancellationException) {
                        completerTag.setCancelled();
                    } else {
                        completerTag.setException(failure);
                    }
                } else {
                    completerTag.set(null);
                }
                return UnitValue.INSTANCE;
            case 4:
                EffectOverlayService effectOverlayService = (EffectOverlayService) this.target;
                String reason = (String) obj;
                // An empty reason is not sent to the listener, but it is still passed to
                // abortEffect.
                if (reason.length() > 0) {
                    EventSender eventSender2 = EffectOverlayService.completionListener;
                    if (eventSender2 != null) {
                        eventSender2.invoke(reason);
                    }
                }
                effectOverlayService.abortEffect(reason);
                return UnitValue.INSTANCE;
            case 5:
                EggOverlayService eggOverlayService = (EggOverlayService) this.target;
                int eggCount = ((Integer) obj).intValue();
                // The static count is written before the listener is called, so a listener reading
                // the static field sees the new value.
                EggOverlayService.sEggCount = eggCount;
                EventSender eventSender3 = EggOverlayService.sListener;
                if (eventSender3 != null) {
                    eventSender3.invoke(eggCount);
                }
                NotificationManager notificationManager = (NotificationManager) ContextHelper.getNotificationManager(eggOverlayService);
                // Without a notification manager the update is skipped. The notification is posted
                // under a fixed id, so each post replaces the previous one, and failures are
                // logged rather than thrown.
                if (notificationManager != null) {
                    try {
                        notificationManager.notify(8101, eggOverlayService.buildNotification(eggCount));
                    } catch (Exception e) {
                        PaintFactory.logError(e, "\u66f4\u65b0\u901a\u77e5\u5931\u8d25\uff1a", "EggOverlay");
                    }
                }
                return UnitValue.INSTANCE;
            case 6:
                CachedRequest cachedRequest = (CachedRequest) this.target;
                Void unused = (Void) obj;
                // Ignores the Void argument and returns the value the request already holds.
                return cachedRequest.result;
            case 7:
                UseCaseHolder holder = (UseCaseHolder) this.target;
                int rotation = ((Integer) obj).intValue();
                CameraUseCase useCase = holder.useCase;
                if (useCase != null) {
                    boolean notifyChange = true;
                    // The fallback -1 marks an unset rotation. A rotation that is set and
                    // unchanged skips both the rebuild and notifyUpdated.
                    int currentRotation = ((OutputConfig) useCase.currentConfig).targetRotation(-1);
                    if (currentRotation != -1 && currentRotation == rotation) {
                        notifyChange = false;
                    } else {
                        // Starts from useCaseConfig, the config before any camera merge, so the
                        // new rotation goes into the stored settings.
                        ConfigBuilder builder = useCase.configBuilderFor(useCase.useCaseConfig);
                        OutputConfig outputConfig = (OutputConfig) builder.build();
                        int previousRotation = outputConfig.targetRotation(-1);
                        // Writes the rotation only when it differs from the stored one; the
                        // builder's default kind also writes the secondary rotation key.
                        if (previousRotation == -1 || previousRotation != rotation) {
                            OutputConfigBuilder rotationBuilder = (OutputConfigBuilder) builder;
                            switch (rotationBuilder.kind) {
                                case 0:
                                    rotationBuilder.options.put(OutputConfig.ROTATION_KEY, rotation);
                                    break;
                                case 1:
                                    rotationBuilder.options.put(OutputConfig.ROTATION_KEY, rotation);
                                    break;
                                default:
                                    MutableOptions options = rotationBuilder.options;
                                    options.put(OutputConfig.ROTATION_KEY, rotation);
                                    options.put(OutputConfig.SECONDARY_ROTATION_KEY, rotation);
                                    break;
                            }
                        }
                        if (previousRotation != -1 && rotation != -1 && previousRotation != rotation) {
                            int previousDegrees = RotationUtils.toDegrees(previousRotation);
                            // 旋转相差 90 度时交换目标分辨率的宽高
                            if (Math.abs(RotationUtils.toDegrees(rotation) - previousDegrees) % 180 == 90) {
                                Size resolution = outputConfig.targetResolution();
                                if (resolution != null) {
                                    OutputConfigBuilder resolutionBuilder = (OutputConfigBuilder) builder;
                                    Size swapped = new Size(resolution.getHeight(), resolution.getWidth());
                                    switch (resolutionBuilder.kind) {
                                        case 0:
                                            resolutionBuilder.options.put(OutputConfig.RESOLUTION_KEY, swapped);
                                            break;
                                        case 1:
                                            resolutionBuilder.options.put(OutputConfig.RESOLUTION_KEY, swapped);
                                            break;
                                        default:
                                            resolutionBuilder.options.put(OutputConfig.RESOLUTION_KEY, swapped);
                                            break;
                                    }
                                }
                            }
                        }
                        // The stored config is replaced first, then currentConfig is recomputed:
                        // it is the stored config itself when no camera is bound, otherwise a
                        // merge with the camera's info and the extended and camera configs.
                        useCase.useCaseConfig = builder.build();
                        BoundCamera camera = useCase.boundCamera();
                        if (camera == null) {
                            useCase.currentConfig = useCase.useCaseConfig;
                        } else {
                            useCase.currentConfig = useCase.mergeConfigs(camera.info(), useCase.extendedConfig, useCase.cameraConfig);
                        }
                    }
                    // Listeners are notified only when the rotation was unset or actually differs.
                    if (notifyChange) {
                        useCase.notifyUpdated();
                    }
                }
                return UnitValue.INSTANCE;
            case 8:
                MosquitoOverlayService mosquitoOverlayService = (MosquitoOverlayService) this.target;
                int mosquitoCount = ((Integer) obj).intValue();
                MosquitoOverlayService.sMosquitoCount = mosquitoCount;
                EventSender eventSender4 = MosquitoOverlayService.sSmackListener;
                if (eventSender4 != null) {
                    eventSender4.invoke(mosquitoCount);
                }
                NotificationManager notificationManager2 = (NotificationManager) ContextHelper.getNotificationManager(mosquitoOverlayService);
                if (notificationManager2 != null) {
                    try {
                        notificationManager2.notify(8105, mosquitoOverlayService.buildNotification(mosquitoCount));
                    } catch (Exception e) {
                        PaintFactory.logError(e, "\u66f4\u65b0\u901a\u77e5\u5931\u8d25\uff1a", "MosquitoOverlay");
                    }
                }
                return UnitValue.INSTANCE;
            case 9:
                OwnedMutex mutex = (OwnedMutex) this.target;
                Throwable unlockCause = (Throwable) obj;
                // The cause is ignored; the mutex is released without an owner token.
                mutex.unlock((Object) null);
                return UnitValue.INSTANCE;
            case 10:
                ((ArrayDeque) ((QueueHolder) this.target).queue).addLast(obj);
                return UnitValue.INSTANCE;
            case 11:
                DeferredJob deferredJob = (DeferredJob) this.target;
                Throwable cancelCause = (Throwable) obj;
                // Completes the job with unit regardless of the cause; the next branch does the
                // same for the linked job.
                deferredJob.complete(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            case 12:
                LinkedJob linkedJob = (LinkedJob) this.target;
                Throwable closeCause = (Throwable) obj;
                linkedJob.job.complete(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            case 13:
                SessionController controller = (SessionController) this.target;
                Attachment attachment = (Attachment) obj;
                // getClass() acts as a null check, throwing NullPointerException on a null
                // attachment before any event is built; the same idiom appears in the snapshot and
                // graph branches.
                attachment.getClass();
                EventQueue events = controller.events;
                AttachEvent event = new AttachEvent(attachment);
                ((Dispatcher) events.handler).dispatch(event);
                return UnitValue.INSTANCE;
            case 14:
                ((ArrayDeque) ((EventQueue) this.target).queue).addLast(obj);
                return UnitValue.INSTANCE;
            case 15:
                Refresher refresher = (Refresher) this.target;
                String changedText = (String) obj;
                // The changed text is not read; any change just triggers a refresh.
                refresher.update();
                return UnitValue.INSTANCE;
            case 16:
                MethodChannel.Result replyCallback = (MethodChannel.Result) this.target;
                Throwable completionError = (Throwable) obj;
                // Replies success with null on normal completion; otherwise the error is reported
                // through the Flutter result.
                if (completionError == null) {
                    replyCallback.success(null);
                } else {
                    ReplyErrors.sendError(replyCallback, completionError);
                }
                return UnitValue.INSTANCE;
            case 17:
                Map map = (Map) this.target;
                ResultSnapshot snapshot = (ResultSnapshot) obj;
                snapshot.getClass();
                // Every key must map to a list containing the snapshot's metadata value for that
                // key. The first miss returns false, and an empty map returns true.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List value = (List) entry.getValue();
                    if (!CollectionUtils.contains(value, snapshot.metadata.get(key))) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            case 18:
                ShinOverlayService shinOverlayService = (ShinOverlayService) this.target;
                int shinCount = ((Integer) obj).intValue();
                ShinOverlayService.pendingCount = shinCount;
                EventSender eventSender5 = ShinOverlayService.countListener;
                if (eventSender5 != null) {
                    eventSender5.invoke(shinCount);
                }
                NotificationManager notificationManager3 = (NotificationManager) ContextHelper.getNotificationManager(shinOverlayService);
                if (notificationManager3 != null) {
                    try {
                        notificationManager3.notify(8102, shinOverlayService.buildNotification(shinCount));
                    } catch (Exception e) {
                        PaintFactory.logError(e, "\u66f4\u65b0\u901a\u77e5\u5931\u8d25\uff1a", "ShinOverlay");
                    }
                }
                return UnitValue.INSTANCE;
            case 19:
                JobTracker jobTracker = (JobTracker) this.target;
                Throwable trackerCause = (Throwable) obj;
                // Clears the pending job once it finishes, whatever the cause.
                jobTracker.pendingJob = null;
                return UnitValue.INSTANCE;
            case 20:
                GraphFactory graphFactory = (GraphFactory) this.target;
                GraphConfig graphConfig = (GraphConfig) obj;
                graphConfig.getClass();
                GraphRegistry registry = graphFactory.registry;
                CameraGraphHandle graph;
                Object lock = registry.lock;
                // Holding the registry lock makes the closed check and graph creation one atomic
                // step; a closed registry throws instead of creating a graph.
                synchronized (lock) {
                    if (!registry.closed) {
                        IdCounter counter = GraphId.ID_COUNTER;
                        counter.getClass();
                        // Names graphs from a shared counter incremented atomically, so names
                        // never repeat; a counter at 2 yields CameraGraph-3.
                        String graphName = "CameraGraph-".concat(String.valueOf(IdCounter.VALUE_UPDATER.incrementAndGet(counter)));
                        graph = registry.createGraph(graphConfig, new GraphId(graphName));
                    } else {
                        throw new IllegalStateException("Check failed.");
                    }
                }
                return graph;
            case 21:
                List list = (List) this.target;
                Throwable disposeCause = (Throwable) obj;
                // Releases every handle in list order; the cause is ignored.
                for (ResourceHandle handle : (List<ResourceHandle>) list) {
                    handle.release();
                }
                return UnitValue.INSTANCE;
            default:
                ActiveStateTracker stateTracker = (ActiveStateTracker) this.target;
                // True calls the optional active callback if one is set; false calls onInactive on
                // the tracker.
                if (((Boolean) obj).booleanValue()) {
                    ActiveCallback activeCallback = stateTracker.activeCallback;
                    if (activeCallback != null) {
                        activeCallback.onActive();
                    }
                } else {
                    stateTracker.onInactive();
                }
                return UnitValue.INSTANCE;
        }
    }
}
