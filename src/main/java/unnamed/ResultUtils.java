package unnamed;

public abstract class ResultUtils {
    /** The Throwable of a FailureValue, or null for any other result. */
    public static Throwable failureOf(Object result) {
        return result instanceof FailureValue ? ((FailureValue) result).exception : null;
    }
}
