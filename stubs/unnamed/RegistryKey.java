/* Stand-in for a bundled library's registry key, matched by id. */
package unnamed;

public final class RegistryKey {
    public Object id;
}
