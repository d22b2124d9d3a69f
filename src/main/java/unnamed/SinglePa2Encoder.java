package unnamed;

public final class SinglePa2Encoder implements Encoder {

  public static final SinglePa2Encoder INSTANCE = new SinglePa2Encoder();

  static {
    // Registration runs once, on first use of the class. encode always throws.
    EncoderConfig.registerEncoder(EncoderConfig.configure(LogRequest.class, new FieldConfig(1, ValueEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object writer) {
    throw PaintFactory.missingEncoder(obj);
  }
}
