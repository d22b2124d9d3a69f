package unnamed

class ResetContinuation(
    @JvmField val owner: Resetter,
    completion: lx?,
    @JvmField val stateIndex: Int,
) : ep1(2, completion), vh0 {
    @JvmField
    var label = 0

    override fun l(result: Any?): Any? {
        // UnitValue.INSTANCE is the result whatever reset returns, except COROUTINE_SUSPENDED, which is passed
        // up. A resumed run also ends with UnitValue.INSTANCE rather than the delivered result.
        var outcome: Any? = UnitValue.INSTANCE
        return when (stateIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        kz2.b(result)
                        // Set before calling reset so that a later resumption lands in branch 1
                        // instead of running reset a second time.
                        label = 1
                        if (Resetter.reset(owner, this) === iy.COROUTINE_SUSPENDED) {
                            outcome = iy.COROUTINE_SUSPENDED
                        }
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
                        label = 1
                        if (Resetter.reset(owner, this) === iy.COROUTINE_SUSPENDED) {
                            outcome = iy.COROUTINE_SUSPENDED
                        }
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
            0 -> ResetContinuation(owner = owner, completion = completion, stateIndex = 0)
            else -> ResetContinuation(owner = owner, completion = completion, stateIndex = 1)
        }
    }

    /**
     * p1 only reaches the ignored value argument, so every run starts at label 0 with UnitValue.INSTANCE as its
     * input.
     */
    override fun d(p1: Any?, p2: Any?): Any? {
        return (i(p2 as lx?, p1) as ResetContinuation).l(UnitValue.INSTANCE)
    }
}
