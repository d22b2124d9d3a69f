/* Stand-in for com.google.protobuf.GeneratedMessageLite.Builder (shaded copy). */
package unnamed;

public final class MessageBuilder {
    public MessageBuilder(int kind, BaseMessage defaultInstance) {
    }
}
