/* Stand-in for com.google.firebase.encoders.proto.Protobuf.IntEncoding (the LogRequest copy). */
package unnamed;

public enum ValueEncoding {
    DEFAULT
}
