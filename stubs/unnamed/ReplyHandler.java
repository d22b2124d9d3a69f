/* Stand-in for Flutter's BasicMessageChannel.Reply (io.flutter.plugin.common). */
package unnamed;

public interface ReplyHandler {
    void handleReply(Object value);
}
