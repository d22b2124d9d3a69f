/* Stand-in for kotlinx.coroutines.CompletableDeferred (signalled when the teardown is done). */
package unnamed;

public class CompletionSignal {
    public void complete(Object value) {
    }
}
