/* Stand-in for the bundled media library type that RecordAggregator names Message (a renamed fragment; its library name is not known). */
package unnamed;

public class Message {
}
