package unnamed

/**
 * params, request and options are fixed per instance and copied into every run created by i, so
 * repeated starts send the same inputs.
 */
class CacheLoadContinuation(
    @JvmField val owner: Repository,
    completion: lx?,
    @JvmField val params: Map<*, *>,
    @JvmField val request: Request,
    @JvmField val options: RequestOptions,
    @JvmField val stateIndex: Int,
) : ep1(2, completion), vh0 {
    @JvmField
    var label = 0

    override fun l(result: Any?): Any? {
        var outcome = result
        return when (stateIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        kz2.b(result)
                        val deferred = Repository.sourceOf(owner).requestAsync(params, request, options)
                        // label is 1 before the wait, so a resumption returns the delivered result
                        // as the request's outcome.
                        label = 1
                        outcome = (deferred as wu).o(this)
                    }
                    1 -> kz2.b(result)
                    else -> {
                        l0.g("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                }
                outcome
            }
            else -> {
                when (label) {
                    0 -> {
                        kz2.b(result)
                        val deferred = Repository.sourceOf(owner).submitAsync(params, request, options)
                        label = 1
                        // Unlike the requestAsync path, the submitted work is awaited through s
                        // instead of through a cast to wu. Its return value becomes the outcome
                        // directly.
                        outcome = deferred.s(this)
                    }
                    1 -> kz2.b(result)
                    else -> {
                        l0.g("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                }
                outcome
            }
        }
    }

    override fun i(completion: lx?, value: Any?): lx {
        return when (stateIndex) {
            0 -> CacheLoadContinuation(owner = owner, completion = completion, params = params, request = request, options = options, stateIndex = 0)
            else -> CacheLoadContinuation(owner = owner, completion = completion, params = params, request = request, options = options, stateIndex = 1)
        }
    }

    override fun d(p1: Any?, p2: Any?): Any? {
        return (i(p2 as lx?, p1) as CacheLoadContinuation).l(UnitValue.INSTANCE)
    }
}
