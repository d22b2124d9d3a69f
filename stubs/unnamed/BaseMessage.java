/* Stand-in for com.google.protobuf.GeneratedMessageLite (shaded copy). */
package unnamed;

public abstract class BaseMessage {
    /**
     * This does nothing here, unlike protobuf's GeneratedMessageLite, which records the default
     * instance for its class.
     */
    public static void registerDefaultInstance(Class<?> type, BaseMessage defaultInstance) {
    }

    public abstract Object dynamicMethod(int method, BaseMessage message);
}
