/* Stand-in for the CameraX runnable that hands a TransformationInfo to its listener. */
package unnamed;

public final class TransformNotifier implements Runnable {
    public TransformNotifier(TransformationListener listener, TransformInfo info, int kind) {
    }

    @Override
    public void run() {
    }
}
