/* Stand-in for io.flutter.plugin.common.BasicMessageChannel.Reply. */
package unnamed;

public interface ReplyCallback {
    void reply(Object reply);
}
