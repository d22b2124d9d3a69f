/* Stand-in for io.flutter.plugin.common.MessageCodec. */
package unnamed;

public interface ApiCodec {
}
