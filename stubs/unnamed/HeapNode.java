/* Stand-in for kotlinx.coroutines.internal.ThreadSafeHeapNode. */
package unnamed;

public abstract class HeapNode implements Comparable<HeapNode> {
    public int index;

    /**
     * Always returns null, and setHeap ignores its argument; in kotlinx.coroutines, each node
     * stores its heap.
     */
    public TaskHeap getHeap() {
        return null;
    }

    public void setHeap(TaskHeap heap) {
    }
}
