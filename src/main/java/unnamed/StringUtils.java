package unnamed;

public abstract class StringUtils {
    /** True when the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    /** prefix + n + suffix, for the notification texts. */
    public static String surround(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    /** Whether text contains part, optionally ignoring case. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (!ignoreCase) return text.contains(part);
        for (int i = 0; i + part.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) return true;
        }
        return false;
    }

    /** Index of the dot that starts the file extension, or -1 when the name has none. */
    public static int extensionIndex(String name) {
        return name.lastIndexOf('.');
    }

    /** The decimal number in text, or null when text is not one. */
    public static Long parseLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
