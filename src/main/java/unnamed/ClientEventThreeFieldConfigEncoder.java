/*
 * An Encoder bound to ClientEvent. Its class initializer passes three ConstantAdapter
 * configurations, all in Mode.DEFAULT, through EncoderConfig. Any encode call fails with
 * PaintFactory.missingEncoder.
 */
package unnamed;

public final class ClientEventThreeFieldConfigEncoder implements Encoder {

  public static final ClientEventThreeFieldConfigEncoder INSTANCE = new ClientEventThreeFieldConfigEncoder();

  static {
    // Configs 1 to 3 are registered once, when the class initializes. encode always throws.
    EncoderConfig.registerEncoder(EncoderConfig.configureClientEvent(ClientEvent.class, new ConstantAdapter(1, Mode.DEFAULT)));
    EncoderConfig.registerEncoder(EncoderConfig.configureClientEvent(ClientEvent.class, new ConstantAdapter(2, Mode.DEFAULT)));
    EncoderConfig.registerEncoder(EncoderConfig.configureClientEvent(ClientEvent.class, new ConstantAdapter(3, Mode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object writer) {
    // Nothing reaches writer; the exception is built from obj alone.
    throw PaintFactory.missingEncoder(obj);
  }
}
