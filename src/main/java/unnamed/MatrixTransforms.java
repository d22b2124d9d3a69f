/*
 * Post-multiply a column-major 4x4 matrix in place with either a rotation about the z-axis or a
 * vertical mirror, each pivoted on the point (0.5, 0.5).
 */
package unnamed;

import android.opengl.Matrix;

public abstract class MatrixTransforms {
    public static void rotateAroundCenter(float[] m, float angleDeg) {
        Matrix.translateM(m, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(m, 0, angleDeg, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(m, 0, -0.5f, -0.5f, 0.0f);
    }

    public static void flipVertical(float[] m) { // swap top/bottom
        Matrix.translateM(m, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(m, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(m, 0, -0.0f, -0.5f, 0.0f);
    }
}
