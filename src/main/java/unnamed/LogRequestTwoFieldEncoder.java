/*
 * When the class initializes, two LogRequest field descriptors are built, for field numbers 1 and
 * 2.
 */
package unnamed;

/**
 * Loading the class registers fields 1 and 2 for LogRequest; encode throws for every value.
 */
public final class LogRequestTwoFieldEncoder implements Encoder {
    public static final LogRequestTwoFieldEncoder INSTANCE = new LogRequestTwoFieldEncoder();

    static {
        Class<LogRequest> cls = LogRequest.class;
        // withField pairs LogRequest's class name with the config, and build returns that pair
        // unchanged.
        NumberFormatter.build(NumberFormatter.withField(cls, new FieldConfig(1, ValueEncoding.DEFAULT)));
        Class<LogRequest> cls2 = LogRequest.class;
        NumberFormatter.build(NumberFormatter.withField(cls2, new FieldConfig(2, ValueEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The message is "No encoding for " followed by obj.
        throw PaintFactory.unsupported(obj);
    }
}
