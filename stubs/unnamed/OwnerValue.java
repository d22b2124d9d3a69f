/* Stand-in for kotlinx.coroutines.internal.Symbol. */
package unnamed;

public final class OwnerValue {
    public OwnerValue(String name, int kind) {
    }
}
