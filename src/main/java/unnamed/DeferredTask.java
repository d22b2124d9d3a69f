package unnamed;

/**
 * A deferred task, selected by kind, run on its target.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Posted 420 ms after the last chain broke: reports the view's count as it is now, which
            // is still 0 unless chains were added in the meantime.
            case 8: {
                ChainView view = (ChainView) this.target;
                CountListener listener = view.onTapped;
                if (listener != null) {
                    listener.invoke(Integer.valueOf(view.chains));
                }
                return;
            }
            default:
                return;
        }
    }
}
