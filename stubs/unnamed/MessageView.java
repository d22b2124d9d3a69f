/* Stand-in for com.google.protobuf.MessageLiteOrBuilder (shaded copy). */
package unnamed;

public interface MessageView {
}
