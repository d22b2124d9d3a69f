package unnamed;

/** A callback that takes one value (a count, a message, a flag) and answers a value. */
public interface CountListener {
    Object invoke(Object value);
}
