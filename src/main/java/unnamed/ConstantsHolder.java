/*
 * Holds a single int constant, NONE, which is set to zero during static initialization.
 */
package unnamed;

import java.util.HashMap;

public abstract class ConstantsHolder {
    public static final int NONE;

    static {
        NONE = 0;
        new HashMap<>();
    }
}
