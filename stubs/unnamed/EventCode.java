/* Stand-in for the bundled media library type that RecordAggregator names EventCode (a renamed fragment; its library name is not known). */
package unnamed;

public class EventCode {
    public final int code;

    public EventCode(int code) {
        this.code = code;
    }
}
