/*
 * Returns true when the upper-cased device model contains any of the listed model strings; an
 * empty list returns false.
 */
package unnamed;

import android.os.Build;

import java.util.List;
import java.util.Locale;

public abstract class DeviceModelMatcher {
    public static boolean matchesModel(List<String> models) {
        for (String model : models) {
            String deviceModel = Build.MODEL;
            deviceModel = deviceModel.toUpperCase(Locale.ROOT);
            if (StringUtils.contains(deviceModel, model, false)) {
                return true;
            }
        }

        return false;
    }
}
