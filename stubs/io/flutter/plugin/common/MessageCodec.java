/* Stand-in for io.flutter.plugin.common.MessageCodec. */
package io.flutter.plugin.common;

public interface MessageCodec {
}
