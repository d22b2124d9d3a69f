/* Stand-in for the webview_flutter_android plugin's Pigeon PigeonApiJavaScriptChannel. */
package unnamed;

public class JsChannelApi {
    public ApiRegistrar registrar;
}
