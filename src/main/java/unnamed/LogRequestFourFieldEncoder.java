/*
 * Singleton LogRequest encoder whose class initializer builds four field descriptors, tags 1 to 4
 * with ValueEncoding.DEFAULT; encode always throws the exception from PaintFactory.unsupported,
 * ignoring obj2.
 */
package unnamed;

public final class LogRequestFourFieldEncoder implements Encoder {
  public static final LogRequestFourFieldEncoder INSTANCE = new LogRequestFourFieldEncoder();

  static {
    // Runs once, when the class is first initialised.
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(1, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(2, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(3, ValueEncoding.DEFAULT)));
    NumberFormatter.build(NumberFormatter.withField(LogRequest.class, new FieldConfig(4, ValueEncoding.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object obj2) {
    throw PaintFactory.unsupported(obj);
  }
}
