/* Stand-in for the bundled media library type that RecordAggregator names Session (a renamed fragment; its library name is not known). */
package unnamed;

public class Session {
}
