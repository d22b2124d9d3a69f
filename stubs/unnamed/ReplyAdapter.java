/* Stand-in for the Pigeon-generated BasicMessageChannel.Reply lambda that hands the reply to its callback. */
package unnamed;

public final class ReplyAdapter implements ReplyCallback {
    public ReplyAdapter(int kind, Object callback) {
    }

    @Override
    public void reply(Object reply) {
    }
}
