/* Stand-in for the mobile_scanner plugin's method call handler (its pending MethodChannel.Result). */
package unnamed;

public final class BarcodeScannerHandler {
    public MethodResult pendingResult;
}
