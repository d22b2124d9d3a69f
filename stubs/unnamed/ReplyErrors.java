/* Stand-in for a Flutter plugin's helper that answers a MethodChannel.Result with a Throwable. */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public final class ReplyErrors {
    public static void sendError(MethodChannel.Result result, Throwable error) {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
