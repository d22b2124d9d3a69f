/*
 * Singleton encoder for ClientEvent that builds two field descriptors, numbered 1 and 2 with
 * Mode.DEFAULT, at class load; encode always throws via PaintFactory.unsupported.
 */
package unnamed;

public final class ClientEventTwoFieldEncoder implements Encoder {
  public static final ClientEventTwoFieldEncoder INSTANCE = new ClientEventTwoFieldEncoder();

  static {
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(1, Mode.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(2, Mode.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object obj2) {
    throw PaintFactory.unsupported(obj);
  }
}
