/* Stand-in for a bundled library's owner of an element queue. */
package unnamed;

public final class QueueHolder {
    public Object queue;
}
