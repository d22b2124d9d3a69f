/* Stand-in for androidx.camera.core.impl.utils.CameraOrientationUtil. */
package unnamed;

public final class RotationUtils {
    /**
     * Multiplies any value, while CameraOrientationUtil throws on unsupported rotations.
     */
    public static int toDegrees(int rotation) {
        return rotation * 90;
    }
}
