/* Stand-in for a bundled library's listener key (CallbackAdapter kind 1 matches it by identity). */
package unnamed;

public final class ListenerKey {
}
