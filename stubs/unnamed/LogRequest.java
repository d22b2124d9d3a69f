/* Stand-in for com.google.firebase.encoders.proto.Protobuf (the copy the LogRequest encoders use). */
package unnamed;

public interface LogRequest {
}
