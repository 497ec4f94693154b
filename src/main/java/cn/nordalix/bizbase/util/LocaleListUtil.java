/*
 * Builds an Android LocaleList from an array of locales.
 */
package cn.nordalix.bizbase.util;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtil {
    public LocaleListUtil() {
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
