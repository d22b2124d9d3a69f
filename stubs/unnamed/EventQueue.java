/* Stand-in for a bundled library's event queue (its handler and its element queue). */
package unnamed;

public final class EventQueue {
    public Object handler;
    public Object queue;
}
