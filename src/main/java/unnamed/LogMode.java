/*
 * Enumerates three modes, STRICT, LOG and QUIET, with no extra state.
 */
package unnamed;

public enum LogMode {
    STRICT,

    LOG,

    QUIET;

    LogMode() {
    }
}
