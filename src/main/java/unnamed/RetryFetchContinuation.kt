/*
 * Performs one of three source operations for the owning Repository and returns what it yields. A
 * stateIndex of 0 calls load as a suspend function, 1 awaits the Deferred from fetch, and any
 * other value awaits the Deferred from retry. Each run is a fresh copy from create starting at
 * label 0. The only suspension point sets label to 1 first, so a resume just checks the delivered
 * value for failure and returns it.
 */
package unnamed

import kotlinx.coroutines.Deferred

class RetryFetchContinuation(
    @JvmField val owner: Repository,
    completion: Continuation?,
    @JvmField val stateIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * label 0 means the source operation has not started and 1 means its result is pending; any
     * other value makes invokeSuspend throw.
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        return when (stateIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        // The source is looked up before label changes, so if the lookup throws,
                        // the run is still at label 0.
                        val source = Repository.sourceOf(owner)
                        label = 1
                        // load either returns its value or returns COROUTINE_SUSPENDED, and either
                        // one is passed back unchanged as the outcome.
                        outcome = source.load(this)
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
                        val deferred = Repository.sourceOf(owner).fetch()
                        label = 1
                        outcome = (deferred as Deferred).await(this)
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val deferred = Repository.sourceOf(owner).retry()
                        label = 1
                        outcome = (deferred as Deferred).await(this)
                    }
                    // On resume, the delivered result becomes the outcome unless throwOnFailure
                    // rethrows it.
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
        }
    }

    /**
     * Index 0 and 1 are kept, and every larger index collapses to 2, which the else branch treats
     * as retry.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        return when (stateIndex) {
            0 -> RetryFetchContinuation(owner = owner, completion = completion, stateIndex = 0)
            1 -> RetryFetchContinuation(owner = owner, completion = completion, stateIndex = 1)
            else -> RetryFetchContinuation(owner = owner, completion = completion, stateIndex = 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation?, p1) as RetryFetchContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
