/* Stand-in for kotlin.enums.EnumEntriesList. */
package unnamed;

public final class EnumEntryArray implements EnumEntryList {
    public EnumEntryArray(Enum<?>[] entries) {
    }
}
