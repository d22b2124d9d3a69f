/*
 * A mutable holder for one entry's lifecycle state and counters, with public fields for direct
 * access.
 */
package unnamed;

public final class CoroutineState {
    public int id;
    public StateOwner owner;
    public LifecycleState previousState;
    public int retryCount;
    public int pendingCount;
    public int readyCount;
    public int doneCount;
    public LifecycleState state;
    public boolean suspended;

    /**
     * Both id constructors start state and previousState at RESUMED; this one also sets suspended
     * to true.
     */
    public CoroutineState(int id, StateOwner owner, int variant) {
        this.id = id;
        this.owner = owner;
        this.suspended = true;
        this.state = LifecycleState.RESUMED;
        this.previousState = LifecycleState.RESUMED;
    }

    public CoroutineState(int id, StateOwner owner) {
        this.id = id;
        this.owner = owner;
        this.suspended = false;
        this.state = LifecycleState.RESUMED;
        this.previousState = LifecycleState.RESUMED;
    }

    /**
     * Leaves every field at its default: null references, zero counters and suspended false.
     */
    public CoroutineState() {
    }
}
