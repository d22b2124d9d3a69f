/* Stand-in for the mobile_scanner Flutter plugin's barcode event handler. */
package unnamed;

import io.flutter.plugin.common.EventChannel;

public final class ScannerEventBridge {
    public EventChannel.EventSink eventSink;
}
