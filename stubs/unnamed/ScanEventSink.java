/* Stand-in for io.flutter.plugin.common.EventChannel.EventSink. */
package unnamed;

public interface ScanEventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
