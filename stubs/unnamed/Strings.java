/* Stand-in for the string helper CameraAvailable.toString calls (bundled Kotlin library code). */
package unnamed;

public final class Strings {
    public static String quote(String value) {
        return "\"" + value + "\"";
    }
}
