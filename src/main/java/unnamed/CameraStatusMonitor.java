/*
 * Watches one camera's status inside a coroutine scope built from the parent job, the given
 * threads' context and a fixed name. The constructor fetches the CameraManager once from the
 * provider. It then sets up a status holder that starts at INITIAL with a read-only view, an event
 * stream with its own read-only view, and a callback stream, and it launches the monitoring job
 * straight away. close cancels that job and then the whole scope.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

import javax.inject.Provider;

public final class CameraStatusMonitor implements AutoCloseable {
    public final CameraThreads parentContext;
    public final String cameraId;
    public final CameraManager cameraManager;
    public final ScopeContext scope;
    public final AtomicFlag active;
    public final MutableStatus statusFlow;
    public final ReadOnlyStatus statusFlowWrapper;
    public final EventStream statusChannel;
    public final ReadOnlyEvents statusChannelFlow;
    public final CallbackStream statusConsumer;
    public final JobHandle statusJob;

    public CameraStatusMonitor(Provider managerProvider, CameraThreads threads, String cameraId, ParentJob parentJob) {
        this.parentContext = threads;
        this.cameraId = cameraId;
        this.cameraManager = (CameraManager) managerProvider.get();
        this.scope = Scopes.create(Contexts.plus(new JobElement(parentJob), Contexts.plus(threads.context, new NamedContext("CXCP-CameraStatusMonitor"))));
        // Starts false; it is set by the first close and stays set afterwards.
        this.active = AtomicFlags.of(false);
        this.statusFlow = StatusFlows.of(CameraStatus.INITIAL);
        this.statusFlowWrapper = new ReadOnlyStatus(this.statusFlow);
        OverflowPolicy overflowMode = OverflowPolicy.SUSPEND;
        this.statusChannel = EventStreams.of(0, 0, overflowMode);
        this.statusChannelFlow = new ReadOnlyEvents(this.statusChannel, null);
        MonitorBlock block = new MonitorBlock(this, null, 2);
        this.statusConsumer = new CallbackStream(block, EmptyContext.INSTANCE, -2, overflowMode);
        this.statusJob = Launcher.launch(this.scope, null, null, new IndexedBlock(this, null, 1), 3);
    }

    @Override
    public final void close() {
        // Only the first call tears down the monitoring job and scope.
        if (this.active.trySet()) {
            this.statusJob.cancel(null);
            Scopes.cancel(this.scope);
        }
    }
}
