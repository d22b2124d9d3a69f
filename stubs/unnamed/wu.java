/* Stand-in for kotlinx.coroutines.Deferred (o and s wait for the result). */
package unnamed;

public interface wu {
    Object o(lx continuation);

    Object s(lx continuation);
}
