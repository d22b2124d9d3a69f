package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class LocaleUtil {
    /**
     * obj must be a ULocale, otherwise a ClassCastException is thrown. The same applies to
     * getScript.
     */
    public static ULocale addLikelySubtags(Object obj) {
        return ULocale.addLikelySubtags((ULocale) obj);
    }

    public static ULocale fromLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static String getScript(Object obj) {
        return ((ULocale) obj).getScript();
    }
}
