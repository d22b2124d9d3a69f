/*
 * The same as the three-field encoder but with two ConstantAdapter configurations. Its encode
 * reports a missing encoder for every object.
 */
package unnamed;

public final class ClientEventTwoFieldConfigEncoder implements Encoder {

  public static final ClientEventTwoFieldConfigEncoder INSTANCE = new ClientEventTwoFieldConfigEncoder();

  static {
    // Configs 1 and 2 are registered once, when the class initializes. encode always throws.
    EncoderConfig.registerEncoder(EncoderConfig.configureClientEvent(ClientEvent.class, new ConstantAdapter(1, Mode.DEFAULT)));
    EncoderConfig.registerEncoder(EncoderConfig.configureClientEvent(ClientEvent.class, new ConstantAdapter(2, Mode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object writer) {
    // writer is never touched.
    throw PaintFactory.missingEncoder(obj);
  }
}
