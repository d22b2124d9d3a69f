/*
 * Registers a LogRequest config with one field (number 1, default encoding) when the class loads;
 * encode always throws the missingEncoder exception.
 */
package unnamed;

public final class LogRequestOneFieldConfigEncoder implements Encoder {

  public static final LogRequestOneFieldConfigEncoder INSTANCE = new LogRequestOneFieldConfigEncoder();

  static {
    EncoderConfig.registerEncoder(EncoderConfig.configure(LogRequest.class, new FieldConfig(1, ValueEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object writer) {
    throw PaintFactory.missingEncoder(obj);
  }
}
