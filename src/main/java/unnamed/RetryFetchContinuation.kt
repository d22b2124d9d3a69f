package unnamed

/**
 * One instance per run. stateIndex picks the body (0 load, 1 fetch, 2 retry), and label records
 * how far that run has got.
 */
class RetryFetchContinuation(
    @JvmField val owner: Repository,
    completion: lx?,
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
                        val source = Repository.sourceOf(owner)
                        // label moves to 1 before the call. A run that resumes later enters branch
                        // 1 and returns the delivered result unchanged instead of calling load
                        // again.
                        label = 1
                        outcome = source.load(this)
                    }
                    1 -> kz2.b(result)
                    else -> {
                        l0.g("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                }
                outcome
            }
            1 -> {
                when (label) {
                    0 -> {
                        kz2.b(result)
                        val deferred = Repository.sourceOf(owner).fetch()
                        label = 1
                        // Whatever o returns, whether the awaited value or a marker that the wait
                        // is still pending, is handed straight back as the outcome.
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
                        val deferred = Repository.sourceOf(owner).retry()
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
        }
    }

    /**
     * The value argument is ignored. Every start gets a fresh instance with label 0 and the same
     * owner and stateIndex, so separate runs never share progress.
     */
    override fun i(completion: lx?, value: Any?): lx {
        return when (stateIndex) {
            0 -> RetryFetchContinuation(owner = owner, completion = completion, stateIndex = 0)
            1 -> RetryFetchContinuation(owner = owner, completion = completion, stateIndex = 1)
            else -> RetryFetchContinuation(owner = owner, completion = completion, stateIndex = 2)
        }
    }

    override fun d(p1: Any?, p2: Any?): Any? {
        return (i(p2 as lx?, p1) as RetryFetchContinuation).l(UnitValue.INSTANCE)
    }
}
