package unnamed

/**
 * stateIndex 0 starts the service, 1 waits for pending work and then collects updates, and 2
 * initializes and then computes.
 */
class ServiceStartContinuation(
    @JvmField val owner: ServiceStarter,
    completion: lx?,
    @JvmField val stateIndex: Int,
) : ep1(2, completion), vh0 {
    @JvmField
    var label = 0

    override fun l(result: Any?): Any? {
        val suspended = iy.COROUTINE_SUSPENDED
        return when (stateIndex) {
            0 -> {
                var outcome: Any? = UnitValue.INSTANCE
                when (label) {
                    0 -> {
                        kz2.b(result)
                        label = 1
                        if (ServiceStarter.start(owner, this) === suspended) {
                            outcome = suspended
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
            1 -> {
                when (label) {
                    0 -> {
                        kz2.b(result)
                        val pendingWork = owner.pendingWork
                        label = 1
                        if ((pendingWork.deferred as wu).o(this) === suspended) {
                            return suspended
                        }
                    }
                    // A resumed wait falls out of the when to the collection step below, so
                    // updates are collected only after the pending work has finished.
                    1 -> kz2.b(result)
                    2 -> {
                        kz2.b(result)
                        return UnitValue.INSTANCE
                    }
                    else -> {
                        l0.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Once the pending work has completed, collect the owner's updates
                val updates = ru2.a(owner.source().updates, -1)
                val collector = UpdateCollector(2, owner)
                // Label 2 is set before collecting, so a suspended collection resumes into branch
                // 2 and ends the run with UnitValue.INSTANCE.
                label = 2
                if (updates.e(collector, this) !== suspended) UnitValue.INSTANCE else suspended
            }
            else -> {
                // state is read on every entry, but only the label 0 path checks it for Idle.
                val state = owner.state
                when (label) {
                    0 -> {
                        kz2.b(result)
                        // An idle state is returned as it is
                        if (state.p() is Idle) {
                            return state.p()
                        }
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
                            kz2.b(result)
                        } catch (e: Throwable) {
                            return FailureValue(e, -1)
                        }
                    }
                    2 -> {
                        kz2.b(result)
                        return result
                    }
                    else -> {
                        l0.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // compute is outside any try, so its exceptions are not turned into Failure. Its
                // value becomes the run's result, whether it is returned directly or delivered on
                // resume.
                label = 2
                val computed = ServiceStarter.compute(owner, false, this)
                if (computed === suspended) {
                    return suspended
                }
                computed
            }
        }
    }

    override fun i(completion: lx?, value: Any?): lx {
        return when (stateIndex) {
            0 -> ServiceStartContinuation(owner = owner, completion = completion, stateIndex = 0)
            1 -> ServiceStartContinuation(owner = owner, completion = completion, stateIndex = 1)
            else -> ServiceStartContinuation(owner = owner, completion = completion, stateIndex = 2)
        }
    }

    override fun d(p1: Any?, p2: Any?): Any? {
        return (i(p2 as lx?, p1) as ServiceStartContinuation).l(UnitValue.INSTANCE)
    }
}
