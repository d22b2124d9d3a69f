/* Stand-in for the mobile_scanner plugin's method call handler (its pending MethodChannel.Result). */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public final class BarcodeScannerHandler {
    public MethodChannel.Result pendingResult;
}
