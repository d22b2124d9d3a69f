/* Stand-in for com.google.firebase.encoders.proto.AtProtobuf.ProtobufImpl (the ClientEvent copy). */
package unnamed;

public final class ConstantAdapter {
    public ConstantAdapter(int tag, Mode intEncoding) {
    }
}
