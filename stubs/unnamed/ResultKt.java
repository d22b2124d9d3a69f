/* Stand-in for kotlin.ResultKt.throwOnFailure, which is internal to the Kotlin standard library. */
package unnamed;

public final class ResultKt {
    public static void throwOnFailure(Object result) {
    }
}
