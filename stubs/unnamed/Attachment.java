/* Stand-in for a bundled library's attachment passed to its session controller. */
package unnamed;

public final class Attachment {
}
