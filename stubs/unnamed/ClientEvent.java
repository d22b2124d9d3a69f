/* Stand-in for com.google.firebase.encoders.proto.Protobuf (the copy the ClientEvent encoders use). */
package unnamed;

public interface ClientEvent {
}
