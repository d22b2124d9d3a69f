/*
 * A singleton encoder that throws PaintFactory.unexpected for any value passed to encode. When the
 * class first loads, it builds three field descriptors for ClientEvent, numbered 1 to 3, in
 * DEFAULT mode.
 */
package unnamed;

public final class RolloutEncoder implements Encoder {
    public static final RolloutEncoder INSTANCE = new RolloutEncoder();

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
    }
}
