/* Stand-in for a Pigeon-generated Kotlin callback ((Result<T>) -> Unit) that is handed a record reply. */
package unnamed;

public interface RecordReplyHandler {
    void deliver(CallOutcome outcome);
}
