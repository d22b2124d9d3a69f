/* Stand-in for kotlin.enums.EnumEntries. */
package unnamed;

public interface EnumEntryList {
}
