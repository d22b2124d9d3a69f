package unnamed;

/**
 * Loading the class registers fields 1 and 2 for pa2; encode throws for every value.
 */
public final class UnsupportedEncoder2 implements v01 {
    public static final UnsupportedEncoder2 INSTANCE = new UnsupportedEncoder2();

    static {
        Class<pa2> cls = pa2.class;
        NumberFormatter.build(NumberFormatter.withField(cls, new FieldConfig(1, ValueEncoding.DEFAULT)));
        Class<pa2> cls2 = pa2.class;
        NumberFormatter.build(NumberFormatter.withField(cls2, new FieldConfig(2, ValueEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw PaintFactory.unsupported(obj);
    }
}
