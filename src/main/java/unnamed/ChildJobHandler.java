package unnamed;

public final class ChildJobHandler extends JobElement implements xs {
    public final fp0 parent;

    public ChildJobHandler(fp0 parentJob) {
        this.parent = parentJob;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getJob().childCancelled(th);
    }

    @Override
    public final boolean handlesChildCancellation() {
        return true;
    }

    /**
     * Parent cancellation becomes a cancelChild call on the parent, passing this handler's job.
     */
    @Override
    public final void parentCancelled(Throwable th) {
        this.parent.cancelChild(getJob());
    }
}
