/* Stand-in for the default host object appcompat's ReceiverRegistrar no-argument constructor creates. */
package unnamed;

public class DefaultHost {
}
