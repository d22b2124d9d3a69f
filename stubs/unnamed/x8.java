/* Stand-in for androidx.appcompat.view.WindowCallbackWrapper. */
package unnamed;

import android.view.Window;

public abstract class x8 implements Window.Callback {
}
