/* Stand-in for the bundled media library type that RecordAggregator names AccumulatorConfig (a renamed fragment; its library name is not known). */
package unnamed;

public class AccumulatorConfig {
    public static final AccumulatorConfig DEFAULT = new AccumulatorConfig();
}
