/*
 * Passes an input device id, motion axis and source straight to ViewConfiguration and returns its
 * scaled maximum or minimum fling velocity for that combination.
 */
package unnamed;

import android.view.ViewConfiguration;

/** 封装带 device/axis/source 参数的 fling 速度 API。 */
public abstract class FlingVelocityHelper {
    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int deviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(deviceId, axis, source);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int deviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(deviceId, axis, source);
    }
}
