package cn.nordalix.util.common;

import android.webkit.URLUtil;

import java.util.UUID;

public class StringUtils {

    /**
     * A new random UUID as 32 lowercase hex characters, without dashes.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Null, empty or only white space.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * True for an http:// or https:// address.
     */
    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
