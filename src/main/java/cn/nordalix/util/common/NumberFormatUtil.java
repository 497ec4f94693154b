/*
 * Formats a Number with DecimalFormat, rounding half-even: #0.00 keeps two decimals (0.5 gives
 * 0.50), #.## drops trailing zeros (3.10 gives 3.1, 0.5 gives .5), and #0.0 keeps one.
 */
package cn.nordalix.util.common;

import java.text.DecimalFormat;

public class NumberFormatUtil {
    public static String formatTwoDecimals(Object obj) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(obj);
    }

    public static String formatOptionalDecimals(Object obj) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(obj);
    }

    public static String formatOneDecimal(Object obj) {
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(obj);
    }
}
