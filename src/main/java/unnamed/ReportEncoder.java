/*
 * A singleton encoder whose encode throws PaintFactory.unexpected for whatever value it receives.
 * At class load, the static block builds three LogRequest field descriptors, numbered 1 to 3, with
 * DEFAULT value encoding.
 */
package unnamed;

public final class ReportEncoder implements Encoder {
    public static final ReportEncoder INSTANCE = new ReportEncoder();

    @Override
    public final void encode(Object value, Object context) {
        throw PaintFactory.unexpected(value);
    }

    static {
        Class<LogRequest> annotationType = LogRequest.class;
        ValueEncoding encoding = ValueEncoding.DEFAULT;
        // Each FieldConfig pairs a field number with an encoding.
        NumberFormatter.build(NumberFormatter.withField(annotationType, new FieldConfig(1, encoding)));
        annotationType = LogRequest.class;
        encoding = ValueEncoding.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new FieldConfig(2, encoding)));
        annotationType = LogRequest.class;
        encoding = ValueEncoding.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new FieldConfig(3, encoding)));
    }
}
