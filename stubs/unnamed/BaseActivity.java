/*
 * Stand-in for Flutter's FlutterActivity: an Activity that, when created, builds the engine and
 * calls configureEngine, where the app registers its channels.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public ChannelEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new ChannelEngine();
        configureEngine(engine);
    }

    /** The hook in which an app registers its channels (FlutterActivity.configureFlutterEngine). */
    public void configureEngine(ChannelEngine engine) {
    }
}
