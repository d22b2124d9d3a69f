/* Stand-in for androidx.arch.core.executor.TaskExecutor. */
package unnamed;

public class ExecutorBase {
}
