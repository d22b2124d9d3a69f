/*
 * Calls Resetter.reset on the owner as a suspendable step and always finishes with
 * UnitValue.INSTANCE. The two stateIndex branches have identical bodies. invoke makes a fresh copy
 * through create and runs it from label 0. Once reset has been called, label routes a resumed run
 * to a failure check only.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ResetContinuation(
    @JvmField val owner: Resetter,
    completion: Continuation?,
    @JvmField val stateIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * label 0 means reset has not been called and 1 means it was called and the run may be
     * resuming; any other value throws.
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        // UnitValue.INSTANCE is the result whatever reset returns, except COROUTINE_SUSPENDED, which is passed
        // up. A resumed run also ends with UnitValue.INSTANCE rather than the delivered result.
        var outcome: Any? = UnitValue.INSTANCE
        return when (stateIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        // Setting label before the call ensures that a suspended reset resumes
                        // into branch 1 instead of resetting the owner twice.
                        label = 1
                        if (Resetter.reset(owner, this) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                    // If the delivered result is a failure, it is rethrown here, so a reset that
                    // fails after suspending still ends the run with an exception.
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        label = 1
                        if (Resetter.reset(owner, this) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
        }
    }

    /**
     * Any stateIndex other than 0 becomes 1 in the copy, and in invokeSuspend 1 behaves exactly
     * like 0.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        return when (stateIndex) {
            0 -> ResetContinuation(owner = owner, completion = completion, stateIndex = 0)
            else -> ResetContinuation(owner = owner, completion = completion, stateIndex = 1)
        }
    }

    /**
     * p1 only reaches the ignored value argument, so every run starts at label 0 with UnitValue.INSTANCE as its
     * input.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation?, p1) as ResetContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
