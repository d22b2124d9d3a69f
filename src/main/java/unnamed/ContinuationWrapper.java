/*
 * Wraps a cancellable task as a waiter for an OwnedMutex, forwarding context, cancellation and
 * resumes to the delegate unchanged. tryResume is the exception: it resumes the delegate with an
 * OwnerReleaseHandler bound to the mutex and this wrapper.
 */
package unnamed;

public final class ContinuationWrapper implements ResumableContinuation, SegmentWaiter {
    public final OwnedMutex owner;
    public final CancellableTaskImpl delegate;

    public ContinuationWrapper(OwnedMutex owner, CancellableTaskImpl delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onCancellation(QueueSegment cause, int retryCount) {
        delegate.onCancellation(cause, retryCount);
    }

    @Override
    public final TaskContext getContext() {
        return delegate.context;
    }

    @Override
    public final OwnerValue tryResume(final Object value, TriFunction onSuccess) {
        final UnitValue unit = (UnitValue) value;
        final OwnedMutex owner = this.owner;
        final OwnerReleaseHandler function = new OwnerReleaseHandler(owner, this);
        final OwnerValue result = delegate.tryResumeWithHandler(unit, function);
        // A non-null result means the resume took effect, so the mutex's owner field is cleared;
        // on null the owner is left as it was.
        if (result != null) {
            OwnedMutex.ownerUpdater.set(owner, null);
        }
        return result;
    }

    @Override
    public final void completeResume(Object result) {
        delegate.completeResume(result);
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
