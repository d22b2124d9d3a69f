/* Stand-in for androidx.core.util.Consumer. */
package unnamed;

public interface DataConsumer {
    void accept(Object value);
}
