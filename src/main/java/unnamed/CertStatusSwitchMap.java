/*
 * Builds a table once, when the class loads, indexed by CertStatus ordinal. It gives each listed
 * status a fixed case number from 1 to 7, so switch code can branch on those numbers; any slot not
 * listed stays 0.
 */
package unnamed;

public abstract class CertStatusSwitchMap {
    public static final int[] $SwitchMap$unnamed$CertStatus = new int[CertStatus.values().length];

    static {
        // Each entry is guarded on its own, so a constant absent from the enum at run time skips
        // only its slot and the rest of the table still builds.
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.DATE_INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.ID_MISMATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.NOT_YET_VALID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.UNTRUSTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$CertStatus[CertStatus.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
