/* Stand-in for io.flutter.plugin.common.BinaryMessenger. */
package unnamed;

public interface Messenger {
}
