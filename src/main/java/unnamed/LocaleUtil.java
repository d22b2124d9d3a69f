package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class LocaleUtil {
    /**
     * locale must be a ULocale, otherwise a ClassCastException is thrown. The same applies to
     * getScript.
     */
    public static ULocale addLikelySubtags(Object locale) {
        return ULocale.addLikelySubtags((ULocale) locale);
    }

    public static ULocale fromLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static String getScript(Object locale) {
        return ((ULocale) locale).getScript();
    }
}
