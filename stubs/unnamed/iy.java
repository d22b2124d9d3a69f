/* Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons. */
package unnamed;

public enum iy {
    COROUTINE_SUSPENDED
}
