/*
 * Class initialization registers three LogRequest field configs through EncoderConfig, numbered 1,
 * 2 and 3, each with default value encoding, and INSTANCE is the one shared encoder.
 */
package unnamed;

public final class LogRequestThreeFieldConfigEncoder implements Encoder {

  public static final LogRequestThreeFieldConfigEncoder INSTANCE = new LogRequestThreeFieldConfigEncoder();

  static {
    // Field configs 1 to 3 are registered once when the class initializes. encode itself always
    // throws.
    EncoderConfig.registerEncoder(EncoderConfig.configure(LogRequest.class, new FieldConfig(1, ValueEncoding.DEFAULT)));
    // Each field number gets its own configure and registerEncoder pair.
    EncoderConfig.registerEncoder(EncoderConfig.configure(LogRequest.class, new FieldConfig(2, ValueEncoding.DEFAULT)));
    EncoderConfig.registerEncoder(EncoderConfig.configure(LogRequest.class, new FieldConfig(3, ValueEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object writer) {
    // The message names obj's class, or "null" when obj is null.
    throw PaintFactory.missingEncoder(obj);
  }
}
