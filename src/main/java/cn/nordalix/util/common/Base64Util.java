/*
 * Converts strings to and from Base64 text with Android's DEFAULT flags, using the platform
 * default charset for the bytes; any exception is printed and yields an empty string.
 */
package cn.nordalix.util.common;

import android.util.Base64;

public abstract class Base64Util {

    public static String decode(String str) {
        try {
            return new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encode(String str) {
        try {
            return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
