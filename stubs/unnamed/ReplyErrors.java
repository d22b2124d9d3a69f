/* Stand-in for a Flutter plugin's helper that answers a MethodChannel.Result with a Throwable. */
package unnamed;

public final class ReplyErrors {
    public static void sendError(MethodResult result, Throwable error) {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
