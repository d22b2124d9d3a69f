/* Stand-in for Pigeon's generated FlutterError: an error with a code, a message and details. */
package unnamed;

public class FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
