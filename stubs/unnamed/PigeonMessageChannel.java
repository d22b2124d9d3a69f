/* Stand-in for io.flutter.plugin.common.BasicMessageChannel. */
package unnamed;

public final class PigeonMessageChannel {
    public PigeonMessageChannel(Messenger messenger, String name, ApiCodec codec, Object taskQueue) {
    }

    public void send(Object message, ReplyCallback callback) {
    }
}
