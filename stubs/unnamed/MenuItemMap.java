/* Stand-in for androidx.collection.SimpleArrayMap. */
package unnamed;

import java.util.HashMap;

public class MenuItemMap extends HashMap {
}
