/* Stand-in for the mobile_scanner plugin's scanner settings. */
package unnamed;

public final class ScanSettings {
    public Object options;
}
