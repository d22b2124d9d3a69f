/* Stand-in for the bundled audio plugin's device-type check that AudioDeviceChangeListener calls. */
package unnamed;

public final class DeviceTypeFilter {
    public static boolean isAllowed(int type) {
        return false;
    }
}
