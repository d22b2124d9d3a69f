/* Stand-in for androidx.core.internal.view.SupportMenuItem. */
package unnamed;

import android.view.MenuItem;

public interface MenuItemKey extends MenuItem {
}
