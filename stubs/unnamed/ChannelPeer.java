/* Stand-in for a Pigeon-generated API class of the bundled plugins: the static state ChannelReplyHandler reads. */
package unnamed;

public final class ChannelPeer {
    public static int state;
}
