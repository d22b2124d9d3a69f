/* Stand-in for a Pigeon-generated API class of the bundled plugins: the static state ChannelReplyHandler reads. */
package unnamed;

public final class ChannelOwner {
    public static int state;
}
