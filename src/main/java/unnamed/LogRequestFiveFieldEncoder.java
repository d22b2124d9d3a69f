/*
 * Singleton encoder for LogRequest; loading the class builds five field descriptors through
 * NumberFormatter, tags 1 through 5 with ValueEncoding.DEFAULT.
 */
package unnamed;

public final class LogRequestFiveFieldEncoder implements Encoder {
  public static final LogRequestFiveFieldEncoder INSTANCE = new LogRequestFiveFieldEncoder();

  static {
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(1, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(2, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(3, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(4, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(5, ValueEncoding.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object obj2) {
    // Never encodes: every call throws the exception PaintFactory.unsupported returns for obj, and
    // obj2 is ignored.
    throw PaintFactory.unsupported(obj);
  }
}
