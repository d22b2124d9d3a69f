/*
 * Drives a ServiceStarter along three resumable paths chosen by stateIndex. Path 0 calls
 * ServiceStarter.start and finishes with UnitValue.INSTANCE. Path 1 awaits the owner's pending
 * work and then collects its source's updates with an UpdateCollector. Any other index returns an
 * Idle state as it is; otherwise it runs initialize and then ServiceStarter.compute, turning
 * initialization failures into FailureValue. On every path, label is set before the call that may
 * suspend, so a resumed run enters the matching branch with result holding that call's outcome.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowKt

class ServiceStartContinuation(
    @JvmField val owner: ServiceStarter,
    completion: Continuation?,
    @JvmField val stateIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means fresh and 1 means after the first suspending call; 2, used only by paths 1 and 2,
     * means after the final call, and path 0 rejects it.
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (stateIndex) {
            0 -> {
                var outcome: Any? = UnitValue.INSTANCE
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        label = 1
                        if (ServiceStarter.start(owner, this) === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
            1 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val pendingWork = owner.pendingWork
                        label = 1
                        // If await completes without suspending, control falls through to the
                        // collection step, and the awaited value is discarded.
                        if ((pendingWork.deferred as Deferred).await(this) === suspended) {
                            return suspended
                        }
                    }
                    // A resume after the await also falls through to collection, so updates are
                    // only collected after the pending work has finished.
                    1 -> ResultKt.throwOnFailure(result)
                    2 -> {
                        ResultKt.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Once the pending work has completed, collect the owner's updates
                val updates = FlowKt.buffer(owner.source().updates, -1)
                val collector = UpdateCollector(2, owner)
                // Label 2 is set before collecting, so a suspended collection resumes into branch
                // 2 and ends the run with UnitValue.INSTANCE.
                label = 2
                // Any return other than COROUTINE_SUSPENDED means collection has ended, and the
                // run returns UnitValue.INSTANCE.
                if (updates.collect(collector, this) !== suspended) UnitValue.INSTANCE else suspended
            }
            else -> {
                // state is read on every entry, including resumes, but it is only checked at label
                // 0.
                val state = owner.state
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        // An idle state is returned as it is
                        if (state.value() is Idle) {
                            return state.value()
                        }
                        // label is set inside the try, so a synchronous throw from initialize is
                        // returned as FailureValue(e, -1) instead of propagating.
                        try {
                            label = 1
                            if (owner.initialize(this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            return FailureValue(e, -1)
                        }
                    }
                    // A failure delivered on resume becomes FailureValue(e, -1), the same as one thrown
                    // synchronously by initialize.
                    1 -> {
                        try {
                            ResultKt.throwOnFailure(result)
                        } catch (e: Throwable) {
                            return FailureValue(e, -1)
                        }
                    }
                    // At label 2, result is compute's delivered value and becomes the run's
                    // result.
                    2 -> {
                        ResultKt.throwOnFailure(result)
                        return result
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                // Both a non-suspending initialize and a successful resume at label 1 reach this
                // point; setting label to 2 first makes a suspended compute resume into branch 2.
                label = 2
                val computed = ServiceStarter.compute(owner, false, this)
                if (computed === suspended) {
                    return suspended
                }
                // A result that compute returns without suspending is passed back directly.
                computed
            }
        }
    }

    /**
     * Indexes 0 and 1 are kept, and all other values map to 2, the initialize-and-compute path.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        return when (stateIndex) {
            0 -> ServiceStartContinuation(owner = owner, completion = completion, stateIndex = 0)
            1 -> ServiceStartContinuation(owner = owner, completion = completion, stateIndex = 1)
            else -> ServiceStartContinuation(owner = owner, completion = completion, stateIndex = 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation?, p1) as ServiceStartContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
