/*
 * A message type with a label string and a stored raw status number. The class initializer creates
 * the shared default instance and registers it with BaseMessage. getStatus turns the raw value
 * into a 1-based status, and dynamicMethod answers numbered requests with fixed values, fresh
 * instances or a builder.
 */
package unnamed;

public final class ResponseMessage extends BaseMessage implements MessageView {
    private static final ResponseMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String label_ = "";
    private int statusRaw_;

    public static ResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ResponseMessage abstractMessageLite = new ResponseMessage();
        DEFAULT_INSTANCE = abstractMessageLite;
        BaseMessage.registerDefaultInstance(ResponseMessage.class, abstractMessageLite);
    }

    public final String getLabel() {
        return label_;
    }

    // Maps the stored raw value to a 1-based status; unknown values fall back to 1.
    public final int getStatus() {
        int i = statusRaw_;
        if (i == 0) {
            i = 1;
        } else if (i == 1) {
            i = 2;
        } else if (i == 2) {
            i = 3;
        } else if (i == 3) {
            i = 4;
        } else if (i != 4) {
            i = 0;
        } else {
            i = 5;
        }
        // Examples: raw 0 gives 1, raw 4 gives 5, and raw 9 gives 0, which then becomes 1.
        return i == 0 ? 1 : i;
    }

    @Override
    public final Object dynamicMethod(int i, BaseMessage message) {
        // After the decrement, the original codes map as follows: 1 gives the byte 1, 3 the
        // MessageInfo, 4 a new empty message, 5 a MessageBuilder over the default instance, and 6
        // the default instance. Code 2 and any other code give null.
        i--;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", StatusVerifier.INSTANCE, ""});
        }
        if (i == 3) {
            return new ResponseMessage();
        }
        if (i != 4) {
            return i != 5 ? null : DEFAULT_INSTANCE;
        }
        return new MessageBuilder(11, DEFAULT_INSTANCE);
    }
}
