/*
 * Interprets a reply value that arrives on a named channel. A List with more than one element is
 * unpacked into a FlutterError from its code, message and details entries at indexes 0, 1 and 2.
 * Any non-List reply yields a "channel-error" FlutterError naming channelName. replyType picks
 * which static state field is read afterwards: values 0 to 5 each have their own branch, and any
 * other value takes the shared code below the switch, which does the same unpacking with no null
 * checks and no state read.
 */
package unnamed;

import java.util.List;

public final class ChannelReplyHandler implements ReplyHandler {
    /**
     * Only used to build the channel-error message when the reply is not a List.
     */
    public final String channelName;
    /**
     * Selects the switch branch in handleReply: 0 and 3 read ChannelHost.state, 1 reads
     * ChannelPeer.state, 2 reads ChannelOwner.state, and 4 and 5 read ChannelClient.state.
     */
    public final int replyType;

    public ChannelReplyHandler(CountListener countListener, String channelName, int replyType) {
        this.replyType = replyType;
        this.channelName = channelName;
    }

    /**
     * A null value is not an instance of List, so null takes the channel-error path, as does any
     * other non-List reply such as a String or a Map.
     */
    @Override
    public final void handleReply(Object value) {
        switch (replyType) {
            case 0:
                if (value instanceof List) {
                    List list = (List) value;
                    // Lists of zero or one element build no error and only read the state field;
                    // from two elements on, entries 0 to 2 are read.
                    if (list.size() > 1) {
                        Object obj = list.get(0);
                        // getClass() throws NullPointerException when element 0 is null, so the
                        // code and message must be non-null; the cast then throws
                        // ClassCastException for a non-String.
                        obj.getClass();
                        String str = (String) obj;
                        Object obj2 = list.get(1);
                        obj2.getClass();
                        // The details entry at index 2 is only cast, so a null there is accepted.
                        new FlutterError(str, (String) obj2, (String) list.get(2));
                        // Reading the static field makes the JVM initialize ChannelHost on first
                        // use if that has not happened already.
                        int state = ChannelHost.state;
                    } else {
                        int state = ChannelHost.state;
                    }
                } else {
                    // The message is built by NumberFormatter.concat from the fixed prefix,
                    // channelName and the closing quote, and the details string is empty.
                    new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
                    int state = ChannelHost.state;
                }
                return;

            case 1:
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.size() > 1) {
                        Object obj = list.get(0);
                        obj.getClass();
                        String str = (String) obj;
                        Object obj2 = list.get(1);
                        obj2.getClass();
                        new FlutterError(str, (String) obj2, (String) list.get(2));
                        int state = ChannelPeer.state;
                    } else {
                        int state = ChannelPeer.state;
                    }
                } else {
                    new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
                    int state = ChannelPeer.state;
                }
                return;

            case 2:
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.size() > 1) {
                        Object obj = list.get(0);
                        obj.getClass();
                        String str = (String) obj;
                        Object obj2 = list.get(1);
                        obj2.getClass();
                        new FlutterError(str, (String) obj2, (String) list.get(2));
                        int state = ChannelOwner.state;
                    } else {
                        int state = ChannelOwner.state;
                    }
                } else {
                    new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
                    int state = ChannelOwner.state;
                }
                return;

            case 3:
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.size() > 1) {
                        Object obj = list.get(0);
                        obj.getClass();
                        String str = (String) obj;
                        Object obj2 = list.get(1);
                        obj2.getClass();
                        new FlutterError(str, (String) obj2, (String) list.get(2));
                        int state = ChannelHost.state;
                    } else {
                        int state = ChannelHost.state;
                    }
                } else {
                    new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
                    int state = ChannelHost.state;
                }
                return;

            case 4:
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.size() > 1) {
                        Object obj = list.get(0);
                        obj.getClass();
                        String str = (String) obj;
                        Object obj2 = list.get(1);
                        obj2.getClass();
                        new FlutterError(str, (String) obj2, (String) list.get(2));
                        int state = ChannelClient.state;
                    } else {
                        int state = ChannelClient.state;
                    }
                } else {
                    new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
                    int state = ChannelClient.state;
                }
                return;

            case 5:
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.size() > 1) {
                        Object obj = list.get(0);
                        obj.getClass();
                        String str = (String) obj;
                        Object obj2 = list.get(1);
                        obj2.getClass();
                        new FlutterError(str, (String) obj2, (String) list.get(2));
                        int state = ChannelClient.state;
                    } else {
                        int state = ChannelClient.state;
                    }
                } else {
                    new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
                    int state = ChannelClient.state;
                }
                return;

            // replyType values outside 0 to 5 fall through to the shared handling below.
            default:
        }

        if (value instanceof List) {
            List list = (List) value;
            if (list.size() > 1) {
                // Here casts alone guard the entries, so null code or message values pass through
                // instead of throwing; a non-String still throws ClassCastException.
                String str = (String) list.get(0);
                String str2 = (String) list.get(1);
                new FlutterError(str, str2, (String) list.get(2));
            }
        } else {
            new FlutterError("channel-error", NumberFormatter.concat("Unable to establish connection on channel: '", channelName, "'."), "");
        }
    }
}
