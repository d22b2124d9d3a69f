/* Stand-in for kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt (the platform exception handlers). */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ExceptionHandlerRegistry {
    public static final List<ExceptionHandlerService> handlers = new ArrayList<>();
}
