/* Stand-in for the webview_flutter_android plugin's Pigeon proxy API registrar. */
package unnamed;

import io.flutter.plugin.common.MessageCodec;

public class ApiRegistrar {
    public Object instanceManager;
    public Object messenger;

    public MessageCodec getCodec() {
        return null;
    }
}
