/*
 * Holds a single Encoder instance whose class initializer builds seven field descriptors for
 * ClientEvent through NumberFormatter, numbered 1 to 7 and each with Mode.DEFAULT. Each nested
 * block builds one descriptor and keeps no reference to it. encode writes nothing: it throws the
 * exception that PaintFactory.unsupported makes from its first argument.
 */
package unnamed;

public final class ConfigEncoder implements Encoder {
    /**
     * INSTANCE is assigned first, and the descriptor building below runs as part of the same class
     * initialization, before any code outside the class can receive the instance.
     */
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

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
                    {
                        Class<ClientEvent> cls4 = ClientEvent.class;
                        Mode mode4 = Mode.DEFAULT;
                        NumberFormatter.build(NumberFormatter.withField(cls4, new ConstantAdapter(4, mode4)));
                        {
                            Class<ClientEvent> cls5 = ClientEvent.class;
                            Mode mode5 = Mode.DEFAULT;
                            NumberFormatter.build(NumberFormatter.withField(cls5, new ConstantAdapter(5, mode5)));
                            {
                                Class<ClientEvent> cls6 = ClientEvent.class;
                                Mode mode6 = Mode.DEFAULT;
                                NumberFormatter.build(NumberFormatter.withField(cls6, new ConstantAdapter(6, mode6)));
                                {
                                    Class<ClientEvent> cls7 = ClientEvent.class;
                                    Mode mode7 = Mode.DEFAULT;
                                    NumberFormatter.build(NumberFormatter.withField(cls7, new ConstantAdapter(7, mode7)));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void encode(Object p0, Object p1) {
        // Every call ends here with an exception, whatever p1 is.
        throw PaintFactory.unsupported(p0);
    }
}
