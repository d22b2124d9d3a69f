/* Stand-in for a bundled library's session controller that owns an event queue. */
package unnamed;

public final class SessionController {
    public EventQueue events;
}
