package unnamed;

import android.content.BroadcastReceiver;

/**
 * The receiver type that ShinPlatformHelper.registerNotifyReceiver registers (not exported).
 * Nothing in the app creates one, so it has no behaviour of its own here.
 */
public abstract class ShinReceiver extends BroadcastReceiver {
}
