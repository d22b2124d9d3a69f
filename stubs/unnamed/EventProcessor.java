/* Stand-in for a bundled library's processor of queued events. */
package unnamed;

public interface EventProcessor {
    void process(QueuedEvent event);
}
