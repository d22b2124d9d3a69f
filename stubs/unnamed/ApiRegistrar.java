/* Stand-in for the webview_flutter_android plugin's Pigeon proxy API registrar. */
package unnamed;

public class ApiRegistrar {
    public Object instanceManager;
    public Object messenger;

    public ApiCodec getCodec() {
        return null;
    }
}
