/* Stand-in for a Kotlin lambda of a Flutter plugin that ignores its result. */
package unnamed;

public final class NoOpCallback {
    public NoOpCallback(int kind) {
    }
}
