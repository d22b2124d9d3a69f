/* Stand-in for com.google.firebase.encoders.proto.Protobuf.IntEncoding (the ClientEvent copy). */
package unnamed;

public enum Mode {
    DEFAULT
}
