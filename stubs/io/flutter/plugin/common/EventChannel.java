/* Stand-in for io.flutter.plugin.common.EventChannel: its EventSink. */
package io.flutter.plugin.common;

public final class EventChannel {
    /**
     * Lacks Flutter's endOfStream method.
     */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
