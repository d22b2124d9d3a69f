/*
 * Singleton encoder whose encode rejects every object by throwing the exception
 * PaintFactory.unsupported builds for it; loading the class also builds four LogRequest field
 * descriptors with default encoding.
 */
package unnamed;

public final class UnsupportedEncoderRegistry implements Encoder {
    public static final UnsupportedEncoderRegistry INSTANCE = new UnsupportedEncoderRegistry();

    // Field descriptors for tags 1 to 4
    static {
        NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(1, ValueEncoding.DEFAULT)));
        NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(2, ValueEncoding.DEFAULT)));
        NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(3, ValueEncoding.DEFAULT)));
        NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(4, ValueEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object entryTags) {
        // Nothing is written, and entryTags is ignored.
        throw PaintFactory.unsupported(obj);
    }
}
