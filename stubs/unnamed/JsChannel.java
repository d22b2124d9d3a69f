/* Stand-in for the webview_flutter_android plugin's JavaScriptChannel. */
package unnamed;

public class JsChannel {
    public JsChannelApi api;
}
