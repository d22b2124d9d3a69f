/*
 * A singleton encoder whose encode always throws the exception built by PaintFactory.unexpected
 * for the given value. Its static block runs once when the class loads and builds six field
 * descriptors keyed by ClientEvent, numbered 1 to 6, all in DEFAULT mode.
 */
package unnamed;

public final class EventEncoder implements Encoder {
    /**
     * The class has no instance fields, so this one shared instance serves every caller.
     */
    public static final EventEncoder INSTANCE = new EventEncoder();

    @Override
    public final void encode(Object value, Object context) {
        throw PaintFactory.unexpected(value);
    }

    static {
        Class<ClientEvent> annotationType = ClientEvent.class;
        Mode mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new ConstantAdapter(1, mode)));
        annotationType = ClientEvent.class;
        mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new ConstantAdapter(2, mode)));
        annotationType = ClientEvent.class;
        mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new ConstantAdapter(3, mode)));
        annotationType = ClientEvent.class;
        mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new ConstantAdapter(4, mode)));
        annotationType = ClientEvent.class;
        mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new ConstantAdapter(5, mode)));
        annotationType = ClientEvent.class;
        mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(annotationType, new ConstantAdapter(6, mode)));
    }
}
