/*
 * An Encoder for ClientEvent that never writes anything: encode throws the exception that
 * PaintFactory.unsupported builds for the object.
 */
package unnamed;

public final class ClientEventOneFieldEncoder implements Encoder {
    public static final ClientEventOneFieldEncoder INSTANCE = new ClientEventOneFieldEncoder();

    static {
        Class<ClientEvent> cls = ClientEvent.class;
        Mode mode = Mode.DEFAULT;
        NumberFormatter.build(NumberFormatter.withField(cls, new ConstantAdapter(1, mode)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw PaintFactory.unsupported(obj);
    }
}
