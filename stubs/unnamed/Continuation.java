/*
 * Stand-in for kotlin.coroutines.Continuation. The bundled fragments drive their state machines by hand and pass
 * continuations as plain arguments, which the Kotlin compiler does not allow with the real type.
 */
package unnamed;

public interface Continuation {
}
