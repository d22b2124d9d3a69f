/* Stand-in for kotlinx.coroutines.CoroutineExceptionHandler. */
package unnamed;

public interface ExceptionHandlerService {
    void handleException(Throwable exception);
}
