/*
 * Two write kinds, each carrying a raw number: 0 for WITH_RESPONSE and 1 for WITHOUT_RESPONSE.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WriteType {
    WITH_RESPONSE(0),
    WITHOUT_RESPONSE(1);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final WriteTypeCompanion Companion = new WriteTypeCompanion();
    /**
     * This equals the ordinal for both constants, but getRaw reads this field, so reordering the
     * constants does not change the numbers.
     */
    private final int raw;

    private WriteType(int i) {
        this.raw = i;
    }

    public final int getRaw() {
        return this.raw;
    }
}
