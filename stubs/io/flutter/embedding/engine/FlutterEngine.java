/*
 * Stand-in for the Flutter engine and its binary messenger: routes a call from the UI by channel
 * name to the handler registered for it, and hands every call the app sends to the UI on to ui,
 * whoever plays the (absent) Dart side.
 */
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import java.util.HashMap;
import java.util.Map;

public final class FlutterEngine {
    /** Receives what the app sends to the UI. */
    public interface UiSink {
        void onCall(String channel, String method, Object arguments, MethodChannel.Result callback);
    }

    public final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public UiSink ui;

    /** A call from the UI; a channel without a handler answers notImplemented, as Flutter does. */
    public void invoke(String channel, String method, Object arguments, MethodChannel.Result result) {
        final MethodCallHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    public void toUi(String channel, String method, Object arguments, MethodChannel.Result callback) {
        if (ui != null) ui.onCall(channel, method, arguments, callback);
    }
}
