/*
 * Classifies the active connection as wifi, 2g, 3g, 4g, disconnect or unknown, and answers yes/no
 * questions built on that label. getNetworkType asks ConnectivityManager for the active network,
 * and for mobile links reads the radio type from TelephonyManager, then matches it against the
 * is2G, is3G and is4G tables. The boolean helpers compare the returned string, except
 * isMobileNetwork, which checks the connection type directly.
 */
package cn.nordalix.util.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class NetworkUtil {

    /**
     * 判断当前网络类型
     *
     * @return 4g,3g,2g,wifi,disconnect,unknown(其他不能识别的网络类型),对无网络情况做了明确提示
     */
    public static String getNetworkType(Context context) {
        // Anything not matched below falls through to unknown: connected types other than WIFI and
        // MOBILE, a radio type listed in no table, or a caught exception.
        String netType = "unknown";
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported as disconnect, not unknown.
        if (conManager == null) {
            return "disconnect";
        }
        try {
            NetworkInfo info = conManager.getActiveNetworkInfo();
            if (info == null) {
                return "disconnect";
            }
            // A network that exists but isn't connected, such as one still connecting, also
            // reports disconnect.
            if (info.isConnected()) {
                String type = info.getTypeName();
                if ("WIFI".equalsIgnoreCase(type)) {
                    return "wifi";
                } else if ("MOBILE".equalsIgnoreCase(type)) {
                    // Without READ_PHONE_STATE this gets NETWORK_TYPE_UNKNOWN, so a mobile link
                    // then reports unknown rather than a generation.
                    int subType = getTelephonyNetworkType(context);
                    if (is2G(subType)) {
                        return "2g";
                    }
                    if (is3G(subType)) {
                        return "3g";
                    }
                    if (is4G(subType)) {
                        return "4g";
                    }
                }
            } else {
                return "disconnect";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * TelephonyManager.NETWORK_TYPE_UNKNOWN is returned when the service is missing or the
     * permission isn't granted. The permission is checked first because reading the type can throw
     * SecurityException without it.
     */
    private static int getTelephonyNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        int result = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            result = telephonyManager.getNetworkType();
        }
        return result;
    }

    /**
     * 判断网络是否是2G网络
     */
    private static boolean is2G(int subType) {
        return subType == TelephonyManager.NETWORK_TYPE_GPRS
                || subType == TelephonyManager.NETWORK_TYPE_EDGE
                || subType == TelephonyManager.NETWORK_TYPE_CDMA
                || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                || subType == TelephonyManager.NETWORK_TYPE_IDEN
                || subType == TelephonyManager.NETWORK_TYPE_GSM;
    }

    /**
     * 判断网络是否是3G网络
     */
    private static boolean is3G(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断网络是否是4G网络
     */
    private static boolean is4G(int subType) {
        return subType == TelephonyManager.NETWORK_TYPE_LTE
                || subType == TelephonyManager.NETWORK_TYPE_IWLAN
                // LTE_CA，系统未公开该常量
                || subType == 19;
    }

    /**
     * 网络是否是3g或4g
     */
    public static boolean is34GNetwork(Context context) {
        // equals is safe to call on the result because every path of getNetworkType returns a
        // string literal.
        String networkType = getNetworkType(context);
        if (networkType.equals("4g") || networkType.equals("3g")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike getNetworkType, this needs no phone-state permission and returns true for any
     * connected mobile link, whatever its generation.
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivity != null) {
            NetworkInfo mNetworkInfo = mConnectivity.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.isConnected()) {
                    if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        // unknown counts as connected here, since only disconnect is excluded; a null context
        // returns false before any lookup.
        return context != null && !getNetworkType(context).equals("disconnect");
    }

    public static boolean isWifi(Context context) {
        return context != null && getNetworkType(context).equals("wifi");
    }
}
