/* Stand-in for a bundled library's listener entry holding its ListenerKey. */
package unnamed;

public final class KeyedEntry {
    public ListenerKey key;
}
