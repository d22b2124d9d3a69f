/* Stand-in for a bundled library's ListenerHub listener. */
package unnamed;

public interface HubListener {
}
