/* Stand-in for the mobile_scanner Flutter plugin's barcode event handler. */
package unnamed;

public final class ScannerEventBridge {
    public ScanEventSink eventSink;
}
