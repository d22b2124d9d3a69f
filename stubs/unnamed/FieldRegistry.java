/* Stand-in for com.google.firebase.encoders.FieldDescriptor.Builder (withProperty, build). */
package unnamed;

public final class FieldRegistry {
    /**
     * This returns null, unlike the Firebase builder.
     */
    public static Object entry(Class<?> type, ConstantAdapter property) {
        return null;
    }

    public static void register(Object descriptor) {
    }
}
