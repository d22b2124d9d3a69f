/* Stand-in for the bundled recorder plugin's pause-mode enum (a renamed fragment). */
package unnamed;

public enum PauseMode {
    NONE, PAUSE, PAUSE_RESUME
}
