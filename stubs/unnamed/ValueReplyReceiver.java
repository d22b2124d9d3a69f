/* Stand-in for a Pigeon-generated Kotlin callback ((Result<T>) -> Unit) that is handed a value reply. */
package unnamed;

public interface ValueReplyReceiver {
    void deliver(CallOutcome outcome);
}
