/* Stand-in for a bundled library's listener that removes keys from its registry. */
package unnamed;

public final class KeyRemovalListener {
    public KeyedRegistry registry;
}
