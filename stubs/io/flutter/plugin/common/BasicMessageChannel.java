/* Stand-in for io.flutter.plugin.common.BasicMessageChannel. */
package io.flutter.plugin.common;

import unnamed.ReplyCallback;

public final class BasicMessageChannel {
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
    }

    /**
     * Drops the message and never replies, unlike Flutter.
     */
    public void send(Object message, ReplyCallback callback) {
    }
}
