/* Stand-in for a Pigeon-generated value class (the success value of a reply). */
package unnamed;

public final class ReplyValue {
}
