/*
 * A single-instance Encoder whose class initializer builds three ClientEvent field descriptors,
 * numbered 1 to 3 and each with Mode.DEFAULT, and keeps none of them. encode writes nothing and
 * always throws the exception PaintFactory.unsupported builds from its first argument.
 */
package unnamed;

public final class MetricEncoder implements Encoder {
    public static final MetricEncoder INSTANCE = new MetricEncoder();

    static {
        {
            Class<ClientEvent> cls = ClientEvent.class;
            Mode mode = Mode.DEFAULT;
            NumberFormatter.build(NumberFormatter.withField(cls, new ConstantAdapter(1, mode)));
            {
                Class<ClientEvent> cls2 = ClientEvent.class;
                Mode mode2 = Mode.DEFAULT;
                NumberFormatter.build(NumberFormatter.withField(cls2, new ConstantAdapter(2, mode2)));
                {
                    Class<ClientEvent> cls3 = ClientEvent.class;
                    Mode mode3 = Mode.DEFAULT;
                    NumberFormatter.build(NumberFormatter.withField(cls3, new ConstantAdapter(3, mode3)));
                }
            }
        }
    }

    @Override
    public final void encode(Object p0, Object p1) {
        throw PaintFactory.unsupported(p0);
    }
}
