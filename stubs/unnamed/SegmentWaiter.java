/* Stand-in for kotlinx.coroutines.Waiter. */
package unnamed;

public interface SegmentWaiter {
    void onCancellation(QueueSegment segment, int index);
}
