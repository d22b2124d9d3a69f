/* Stand-in for Flutter's MethodChannel: a named channel on the FlutterEngine. */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine;

public final class MethodChannel {
    public final FlutterEngine engine;
    public final String name;

    /** Handles the calls that the UI makes on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The one answer to a method call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public MethodChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        engine.handlers.put(name, handler);
    }

    /** Sends a call from the app to the UI (MethodChannel.invokeMethod). */
    public void send(String method, Object arguments, Result callback) {
        engine.toUi(name, method, arguments, callback);
    }
}
