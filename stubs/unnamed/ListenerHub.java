/* Stand-in for a bundled library's hub that dispatches its state to listeners. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    public final List<HubListener> listeners = new ArrayList<>();
    public int state;

    public void dispatch() {
    }
}
