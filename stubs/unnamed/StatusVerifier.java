/* Stand-in for the generated protobuf enum verifier of ResponseMessage's status (shaded copy). */
package unnamed;

public final class StatusVerifier {
    public static final StatusVerifier INSTANCE = new StatusVerifier();
}
