/* Stand-in for com.google.firebase.encoders.FieldDescriptor.Builder (withProperty, build). */
package unnamed;

public final class EncoderConfig {
    /**
     * This returns null, where the Firebase builder returns a field descriptor.
     */
    public static Object configure(Class<?> type, FieldConfig property) {
        return null;
    }

    public static Object configureClientEvent(Class<?> type, ConstantAdapter property) {
        return null;
    }

    public static void registerEncoder(Object descriptor) {
    }
}
