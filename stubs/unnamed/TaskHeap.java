/* Stand-in for kotlinx.coroutines.EventLoopImplBase.DelayedTaskQueue. */
package unnamed;

public class TaskHeap extends BinaryHeap {
}
