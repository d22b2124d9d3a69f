/* Stand-in for the bundled media library type that RecordAggregator names ChannelId (a renamed fragment; its library name is not known). */
package unnamed;

public class ChannelId {
    public final int value;

    public ChannelId(int value) {
        this.value = value;
    }
}
