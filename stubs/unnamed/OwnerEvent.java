/* Stand-in for a bundled library's owner event. */
package unnamed;

public final class OwnerEvent {
}
