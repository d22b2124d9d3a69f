/*
 * A flow operator that adds no transformation: it collects its source straight into the sink.
 * copyWith builds a fresh wrapper around the same source with the new context, int value and
 * overflow policy.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CoroutineWrapper extends FlowOperatorBase {
    @Override
    public final FlowBase copyWith(final ExecutionContext thread, final int value, final OverflowPolicy param) {
        final FlowSource upstream = this.source;
        return new CoroutineWrapper(value, param, thread, upstream);
    }

    @Override
    public final FlowSource getDelegate() {
        return this.source;
    }

    // Collects straight from the source into the sink
    @Override
    public final Object runBody(final FlowSink invoke, final Continuation continuation) {
        final Object p = this.source.collect(invoke, continuation);
        // A suspended collection hands COROUTINE_SUSPENDED up unchanged so the caller suspends
        // too; otherwise completion is reported as UnitValue.INSTANCE.
        if (p == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return p;
        }
        return UnitValue.INSTANCE;
    }

    public CoroutineWrapper(final int value, final OverflowPolicy param, final ExecutionContext thread, final FlowSource flow) {
        super(value, param, thread, flow);
    }
}
