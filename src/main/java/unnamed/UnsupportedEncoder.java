/*
 * Encoder that can never encode, shared through a single INSTANCE; loading the class also
 * registers seven ClientEvent entries with FieldRegistry.
 */
package unnamed;

public final class UnsupportedEncoder implements Encoder {
    
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();
    
    static {
        // Runs once at class initialization, after INSTANCE is built, because static code runs in
        // textual order; each entry pairs ClientEvent with a ConstantAdapter holding 1 through 7
        // and Mode.DEFAULT.
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(1, Mode.DEFAULT)));
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(2, Mode.DEFAULT)));
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(3, Mode.DEFAULT)));
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(4, Mode.DEFAULT)));
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(5, Mode.DEFAULT)));
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(6, Mode.DEFAULT)));
        FieldRegistry.register(FieldRegistry.entry(ClientEvent.class, new ConstantAdapter(7, Mode.DEFAULT)));
    }
    
    /**
     * Never returns normally: the adapter goes to PaintFactory.unsupported, its result is thrown,
     * and context is ignored.
     */
    @Override
    public void encode(final Object adapter, final Object context) {
        throw PaintFactory.unsupported(adapter);
    }
}
