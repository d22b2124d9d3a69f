package unnamed;

/** A failed result: holds the Throwable in place of the value. ResultUtils.failureOf reads it. */
public final class FailureValue {
    public final Throwable exception;

    public FailureValue(Throwable exception) {
        this.exception = exception;
    }

    /** The form ServiceStartContinuation builds; its code (-1 there) is not kept. */
    public FailureValue(Throwable exception, int code) {
        this(exception);
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
