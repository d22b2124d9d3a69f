package unnamed;

/**
 * A value computed by its initializer on the first getValue and kept from then on (a null result
 * is kept too). The initializer is dropped once it has run.
 */
public final class LazyValue {
    private static final Object UNSET = new Object();

    private OnEmptyCallback initializer;
    private volatile Object value = UNSET;

    public LazyValue(OnEmptyCallback initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        Object current = this.value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            if (this.value == UNSET) {
                this.value = this.initializer.invoke();
                this.initializer = null;
            }
            return this.value;
        }
    }
}
