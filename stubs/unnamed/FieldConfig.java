/* Stand-in for com.google.firebase.encoders.proto.AtProtobuf.ProtobufImpl (the LogRequest copy). */
package unnamed;

public final class FieldConfig {
    public FieldConfig(int tag, ValueEncoding intEncoding) {
    }
}
