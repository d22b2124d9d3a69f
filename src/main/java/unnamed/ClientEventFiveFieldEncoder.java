/*
 * Singleton encoder for ClientEvent; loading the class builds five field descriptors through
 * NumberFormatter, numbered 1 to 5 with Mode.DEFAULT.
 */
package unnamed;

public final class ClientEventFiveFieldEncoder implements Encoder {
  public static final ClientEventFiveFieldEncoder INSTANCE = new ClientEventFiveFieldEncoder();

  static {
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(1, Mode.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(2, Mode.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(3, Mode.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(4, Mode.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(ClientEvent.class, new ConstantAdapter(5, Mode.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object obj2) {
    // Never writes output: every call throws whatever PaintFactory.unsupported returns for obj,
    // and obj2 is ignored.
    throw PaintFactory.unsupported(obj);
  }
}
