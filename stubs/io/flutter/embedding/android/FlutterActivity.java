/*
 * Stand-in for Flutter's FlutterActivity: an Activity that, when created, builds the engine and
 * calls configureFlutterEngine, where the app registers its channels.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    /** The hook in which an app registers its channels. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
