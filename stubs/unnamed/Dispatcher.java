/* Stand-in for a bundled library's event dispatcher. */
package unnamed;

public class Dispatcher {
    public void dispatch(Object event) {
    }

    public void post(Object event) {
    }
}
