/* Stand-in for the bundled recorder plugin's audio encoder enum (a renamed fragment). */
package unnamed;

public enum AudioCodec {
    AacLc;

    public String getLabel() {
        return "aacLc";
    }

    public static Object entries() {
        return new EntryList();
    }
}
