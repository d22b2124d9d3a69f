/* Stand-in for a bundled library's queued event. */
package unnamed;

public final class QueuedEvent {
}
