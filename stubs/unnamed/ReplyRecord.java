/* Stand-in for a Pigeon-generated data class (the success record of a reply). */
package unnamed;

public final class ReplyRecord {
}
