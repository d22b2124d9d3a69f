/* Stand-in for androidx.appcompat.view.WindowCallbackWrapper. */
package androidx.appcompat.view;

import android.view.Window;

/**
 * Wraps and forwards nothing, unlike appcompat's delegating wrapper.
 */
public abstract class WindowCallbackWrapper implements Window.Callback {
}
