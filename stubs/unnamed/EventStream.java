/* Stand-in for kotlinx.coroutines.flow.MutableSharedFlow. */
package unnamed;

public interface EventStream {
}
