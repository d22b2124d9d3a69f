/*
 * Runs one of two loads against the owner's source as a resumable step and returns the loaded
 * value. A stateIndex of 0 calls requestAsync and awaits its Deferred, and any other value calls
 * submitAsync and joins it. Each invoke makes a fresh copy through create, which starts at label
 * 0. After the single suspension point, label makes a resumed run only check the delivered value
 * for failure and return it.
 */
package unnamed

import kotlinx.coroutines.Deferred

class CacheLoadContinuation(
    @JvmField val owner: Repository,
    completion: Continuation?,
    @JvmField val params: Map<*, *>,
    @JvmField val request: Request,
    @JvmField val options: RequestOptions,
    @JvmField val stateIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * label 0 means the source has not been called and 1 means its result is pending; any other
     * value makes invokeSuspend throw.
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
                        val deferred = Repository.sourceOf(owner).requestAsync(params, request, options)
                        // label is set before await so that a suspended await resumes into branch
                        // 1 instead of calling requestAsync a second time.
                        label = 1
                        outcome = (deferred as Deferred).await(this)
                    }
                    // On resume, result holds the awaited value, and it is returned unchanged
                    // unless it carries a failure.
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val deferred = Repository.sourceOf(owner).submitAsync(params, request, options)
                        label = 1
                        // Unlike the requestAsync path, the submitted work is awaited through join
                        // instead of through a cast to Deferred. Its return value becomes the outcome
                        // directly.
                        outcome = deferred.join(this)
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                outcome
            }
        }
    }

    /**
     * Every field is copied into the new object, but any nonzero stateIndex becomes 1; value is
     * ignored.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        return when (stateIndex) {
            0 -> CacheLoadContinuation(owner = owner, completion = completion, params = params, request = request, options = options, stateIndex = 0)
            else -> CacheLoadContinuation(owner = owner, completion = completion, params = params, request = request, options = options, stateIndex = 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation?, p1) as CacheLoadContinuation).invokeSuspend(UnitValue.INSTANCE)
    }
}
