package unnamed;

public abstract class NumberFormatter {
    /** The sign followed by the number, e.g. "+3". */
    public static String format(int n, String sign) {
        return sign + n;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    // Field descriptors of the telemetry encoders (library fragments): a descriptor is the
    // annotated type's name with the field's property; build hands it back as it is.

    public static NamedValue withField(Class<?> type, Object property) {
        return new NamedValue(type.getName(), property);
    }

    public static NamedValue build(NamedValue descriptor) {
        return descriptor;
    }
}
