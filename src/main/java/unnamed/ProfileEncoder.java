/*
 * A single-instance Encoder whose class initializer builds three LogRequest field descriptors,
 * numbered 1 to 3, each a FieldConfig with ValueEncoding.DEFAULT, and keeps none of them. encode
 * never writes; it throws the exception PaintFactory.unsupported makes from p0.
 */
package unnamed;

public final class ProfileEncoder implements Encoder {
    public static final ProfileEncoder INSTANCE = new ProfileEncoder();

    static {
        {
            Class<LogRequest> cls = LogRequest.class;
            ValueEncoding valueEncoding = ValueEncoding.DEFAULT;
            NumberFormatter.build(NumberFormatter.withField(cls, new FieldConfig(1, valueEncoding)));
            {
                Class<LogRequest> cls2 = LogRequest.class;
                ValueEncoding valueEncoding2 = ValueEncoding.DEFAULT;
                NumberFormatter.build(NumberFormatter.withField(cls2, new FieldConfig(2, valueEncoding2)));
                {
                    Class<LogRequest> cls3 = LogRequest.class;
                    ValueEncoding valueEncoding3 = ValueEncoding.DEFAULT;
                    NumberFormatter.build(NumberFormatter.withField(cls3, new FieldConfig(3, valueEncoding3)));
                }
            }
        }
    }

    @Override
    public final void encode(Object p0, Object p1) {
        throw PaintFactory.unsupported(p0);
    }
}
