/* Stand-in for Flutter's MethodChannel (io.flutter.plugin.common): a named channel on the ChannelEngine. */
package unnamed;

public final class ChatChannel {
    public final ChannelEngine engine;
    public final String name;

    public ChatChannel(ChannelEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        engine.handlers.put(name, handler);
    }

    /** Sends a call from the app to the UI (MethodChannel.invokeMethod). */
    public void send(String method, Object arguments, MethodResult callback) {
        engine.toUi(name, method, arguments, callback);
    }
}
