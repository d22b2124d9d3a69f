/* Stand-in for com.google.protobuf.RawMessageInfo (shaded copy). */
package unnamed;

public final class MessageInfo {
    public MessageInfo(BaseMessage defaultInstance, String info, Object[] objects) {
    }
}
