/*
 * Reports an unhandled coroutine exception. Every registered handler gets it first, and a handler
 * that throws has its failure passed to the current thread's uncaught-exception handler without
 * stopping the loop. Finally the exception, with a context diagnostic attached as suppressed, goes
 * to that same uncaught handler.
 */
package unnamed;

import kotlin.ExceptionsKt;

import java.util.List;

public abstract class CoroutineExceptionsKt {
   public static final void handleCoroutineException(JobContext context, Throwable exception) {
      for(ExceptionHandlerService handler : (List<ExceptionHandlerService>) ExceptionHandlerRegistry.handlers) {
         try {
            handler.handleException(exception);
         } catch (Throwable handlerException) {
            Throwable reported;
            // A handler that rethrows the original is reported as is, while any other failure is
            // wrapped with the original attached as suppressed.
            if(exception == handlerException) {
               reported = exception;
            } else {
               reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
               ExceptionsKt.addSuppressed(reported, exception);
            }

            Thread thread = Thread.currentThread();
            Thread.UncaughtExceptionHandler uncaughtHandler = thread.getUncaughtExceptionHandler();

            try {
               uncaughtHandler.uncaughtException(thread, reported);
            } catch (Throwable ignored) {
            }
         }
      }

      try {
         ExceptionsKt.addSuppressed(exception, new ContextDiagnosticException(context));
      } catch (Throwable ignored) {
      }

      Thread thread = Thread.currentThread();
      Thread.UncaughtExceptionHandler uncaughtHandler = thread.getUncaughtExceptionHandler();

      try {
         // Errors thrown by the uncaught handler itself are swallowed here.
         uncaughtHandler.uncaughtException(thread, exception);
      } catch (Throwable ignored) {
      }
   }
}
