/* Stand-in for androidx.work's SerialExecutor (runs its commands one after another). */
package unnamed;

public class SerialTaskQueue {
    public void scheduleNext() {
    }
}
