/* Stand-in for kotlinx.coroutines.flow.SharedFlowKt (MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)). */
package unnamed;

public final class EventStreams {
    public static EventStream of(int replay, int extraBufferCapacity, OverflowPolicy overflow) {
        return null;
    }
}
