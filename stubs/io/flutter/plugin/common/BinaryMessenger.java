/* Stand-in for io.flutter.plugin.common.BinaryMessenger. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
