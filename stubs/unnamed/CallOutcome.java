/* Stand-in for kotlin.Result (the boxed result a Pigeon callback is handed). */
package unnamed;

public final class CallOutcome {
    public final Object value;

    public CallOutcome(Object value) {
        this.value = value;
    }
}
