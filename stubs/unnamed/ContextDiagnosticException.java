/* Stand-in for kotlinx.coroutines.internal.DiagnosticCoroutineContextException. */
package unnamed;

public final class ContextDiagnosticException extends RuntimeException {
    /**
     * The stub drops the context, which kotlinx keeps to report in the message.
     */
    public ContextDiagnosticException(JobContext context) {
    }
}
