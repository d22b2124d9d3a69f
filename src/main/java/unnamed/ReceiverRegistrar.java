/*
 * Manages a broadcast receiver registered through a ServiceHost's context, and separately caches
 * menu item wrappers. The two fields change meaning with the constructor used. register() removes
 * any current receiver, which leaves the field null, and then registers a new ActionReceiver for
 * the filter returned by createIntentFilter().
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

public abstract class ReceiverRegistrar {
    // Depending on the constructor, these hold a receiver or context and a host or item map
    public Object receiver;
    public Object host;

    public ReceiverRegistrar() {
        this.receiver = DefaultValues.create(1);
        this.host = new DefaultHost();
    }

    public ReceiverRegistrar(Context context) {
        this.receiver = context;
    }

    public ReceiverRegistrar(ServiceHost host) {
        this.host = host;
    }

    public void register() {
        unregister();
        IntentFilter intentFilter = createIntentFilter();
        // An empty filter leaves the object with no receiver at all, because the previous one was
        // already removed.
        if (intentFilter.countActions() == 0) {
            return;
        }
        if ((ActionReceiver) this.receiver == null) {
            this.receiver = new ActionReceiver(0, this);
        }
        ((ServiceHost) this.host).context.registerReceiver((ActionReceiver) this.receiver, intentFilter);
    }

    public void unregister() {
        if (this.receiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; ignoring it lets unregister run more than once.
            try {
                ((ServiceHost) this.host).context.unregisterReceiver((ActionReceiver) this.receiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.receiver = null;
        }
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getState();

    public abstract void onStateChanged();

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof MenuItemKey) {
            MenuItemKey supportMenuItem = (MenuItemKey) menuItem;
            // The map is created on first use and holds one wrapper per menu item, so repeated
            // calls return the same wrapper. In this path receiver serves as the Context.
            if ((MenuItemMap) this.host == null) {
                this.host = new MenuItemMap();
            }
            MenuItem orDefault = (MenuItem) ((MenuItemMap) this.host).getOrDefault(supportMenuItem, null);
            if (orDefault == null) {
                orDefault = new MenuItemWrapper((Context) this.receiver, supportMenuItem);
                ((MenuItemMap) this.host).put(supportMenuItem, orDefault);
            }
            return orDefault;
        }
        return menuItem;
    }
}
