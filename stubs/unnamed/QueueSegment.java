/* Stand-in for kotlinx.coroutines.internal.Segment. */
package unnamed;

public class QueueSegment {
}
