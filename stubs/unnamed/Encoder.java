/* Stand-in for com.google.firebase.encoders.ObjectEncoder. */
package unnamed;

public interface Encoder {
    void encode(Object value, Object context);
}
