/* Stand-in for a bundled library's session event. */
package unnamed;

public final class SessionEvent {
}
